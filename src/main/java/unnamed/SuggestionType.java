/*
 * Enumerates three suggestion kinds: typed, swiped and selected from a suggestion.
 */
package unnamed;

public enum SuggestionType {
    TYPED,
    SWIPED,
    SELECTED_FROM_SUGGESTION,
}
