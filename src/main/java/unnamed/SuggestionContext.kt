package unnamed

/** Why suggestions are loaded: completing a word being typed, or typing with no word yet. */
enum class SuggestionContext {
    COMPLETION,
    TYPING,
}
