/*
 * An immutable SettingEvent holding a word count, with value equality on that count.
 */
package unnamed;

public final class DictionaryExported implements SettingEvent {
  public final int wordCount;

  public DictionaryExported(int wordCount) {
    this.wordCount = wordCount;
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    } else if (!(other instanceof DictionaryExported)) {
      return false;
    } else {
      DictionaryExported other2 = (DictionaryExported) other;
      return this.wordCount == other2.wordCount;
    }
  }

  @Override
  public final int hashCode() {
    // Uses the count itself as the hash, which agrees with equals comparing only wordCount.
    return wordCount;
  }

  @Override
  public final String toString() {
    return StringHelpers.concat(wordCount, "DictionaryExported(wordCount=", ")");
  }
}
