package unnamed;

/**
 * Room type converter of LearnedWordDao_Impl: a LearnedWordSource is stored in learned_words.source
 * by its name. The static forms are what the generated adapters and queries call.
 */
public final class LearnedWordSourceParser {
    /**
     * A null source throws NullPointerException from name().
     */
    public String fromSource(LearnedWordSource source) {
        return source.name();
    }

    /**
     * Both static forms call through the instance, so converters must not be null.
     */
    public static String toDbValue(LearnedWordSourceParser converters, LearnedWordSource source) {
        return converters.fromSource(source);
    }

    public static String sourceToString(LearnedWordSourceParser converters, LearnedWordSource source) {
        return converters.fromSource(source);
    }

    /**
     * Matches names case-sensitively: "imported", null or any unknown text throws.
     */
    public static LearnedWordSource parseSource(String value) {
        return parse(value);
    }

    /** Throws IllegalArgumentException for a value that names no source, as Room's enum reader does. */
    public static LearnedWordSource parse(String value) {
        for (LearnedWordSource source : LearnedWordSource.values()) {
            if (source.name().equals(value)) {
                return source;
            }
        }
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
    }
}
