/*
 * Four categories a character falls into: letters, numbers, punctuation and symbols.
 */
package unnamed;

public enum CharCategory {
    LETTER,
    NUMBER,
    PUNCTUATION,
    SYMBOL
}
