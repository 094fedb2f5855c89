package unnamed;

/** DictionaryTier.Companion; it holds nothing. */
public final class DictionaryTierFactory {
}
