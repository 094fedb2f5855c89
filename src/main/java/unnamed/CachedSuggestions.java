/*
 * Immutable value pairing a suggestion list with a validity flag and a timestamp; equals compares
 * all three fields and hashCode mixes all three.
 */
package unnamed;

import java.util.List;

public final class CachedSuggestions {
  public final List suggestions;
  public final boolean isValid;
  public final long timestamp;

  public CachedSuggestions(List suggestions, boolean isValid, long timestamp) {
    this.suggestions = suggestions;
    this.isValid = isValid;
    this.timestamp = timestamp;
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    } else if (!(other instanceof CachedSuggestions)) {
      return false;
    } else {
      CachedSuggestions that = (CachedSuggestions)other;
      // The lists are compared through CommonHelpers.areEqual, the flag and the timestamp by
      // value.
      if (!CommonHelpers.areEqual(this.suggestions, that.suggestions)) {
        return false;
      } else if (this.isValid != that.isValid) {
        return false;
      } else if (this.timestamp != that.timestamp) {
        return false;
      } else {
        return true;
      }
    }
  }

  @Override
  public final int hashCode() {
    return Long.hashCode(this.timestamp) + MathUtils.combineHash(this.suggestions.hashCode() * 31, 31, this.isValid);
  }

  @Override
  public final String toString() {
    // The printed name is SuggestionCacheEntry, not the class name, which matters when searching
    // logs.
    return "SuggestionCacheEntry(suggestions=" + suggestions + ", isValid=" + isValid + ", timestamp=" + timestamp + ")";
  }
}
