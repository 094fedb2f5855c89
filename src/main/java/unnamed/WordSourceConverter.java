package unnamed;

/** Room type converter reading learned_words.source back into a LearnedWordSource (DatabaseTask). */
public final class WordSourceConverter {
    public static LearnedWordSource toWordSource(String value) {
        // What an unknown or missing stored value turns into is decided by
        // LearnedWordSourceParser.
        return LearnedWordSourceParser.parse(value);
    }
}
