package unnamed;

/**
 * Dictionary word groups ordered from the 100 most frequent words upward to common words.
 */
public enum DictionaryTier {
  TOP_100,
  TOP_1000,
  TOP_5000,
  COMMON;

  public static final DictionaryTierFactory Companion = new DictionaryTierFactory();
}
