/*
 * Splits a string into tokens separated by any single character of a delimiter set, exposing the
 * current token and its bounds as public fields. The constructor loads the first token. Each
 * nextToken call skips the delimiter at tokenEnd and loads the next token; after the last one,
 * token is null and finished is true.
 */
package unnamed;

public final class DelimiterTokenizer {
  public final String source;
  public String token;
  public boolean finished;
  public final String delimiters;

  public int tokenStart;
  public int tokenEnd;

  public DelimiterTokenizer(String source, String delimiters) {
    this.source = source;
    this.delimiters = delimiters;

    if (source.length() < 0) {
      throw new IndexOutOfBoundsException();
    }
    // extract the first token out of the source string
    tokenStart = 0;
    tokenEnd = tokenStart;
    tokenEnd = findNextDelimiter(tokenEnd);
    // Adjacent delimiters give empty tokens. For "a,,b" with "," the tokens are "a", "", "b", and
    // a trailing "," on "a," yields a final "".
    token = source.substring(tokenStart, tokenEnd);
    finished = false;
  }

  public final void nextToken() {
    if (tokenEnd < source.length()) {
      tokenEnd++;
      tokenStart = tokenEnd;
      tokenEnd = findNextDelimiter(tokenEnd);
      token = source.substring(tokenStart, tokenEnd);
    } else {
      tokenStart = tokenEnd;
      token = null;
      finished = true;
    }
  }

  /**
   * Returns the first index at or after idx that holds a delimiter, or source.length() if there is
   * none; the labelled break exits both loops.
   */
  public final int findNextDelimiter(int idx) {
    END: for (; idx < source.length(); idx++) {
      char c = source.charAt(idx);
      for (int i = 0; i < delimiters.length(); i++) {
        if (c == delimiters.charAt(i)) {
          break END;
        }
      }
    }
    return idx;
  }
}
