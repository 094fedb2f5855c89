package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * In-memory data of SpellChecker (spelling library carried as project code): word counts, words
 * still below the count threshold, hashed deletion keys and fixed corrections.
 */
public final class WordIndex {
    public final SpellCheckSettings settings;
    public final StringHasher hasher;
    public final LinkedHashMap<String, Double> words = new LinkedHashMap<>();
    public final LinkedHashMap<String, Double> belowThreshold = new LinkedHashMap<>();
    public final LinkedHashMap<Long, ArrayList<String>> deletes = new LinkedHashMap<>();
    public final LinkedHashMap<String, String> corrections = new LinkedHashMap<>();

    public WordIndex(SpellCheckSettings settings, StringHasher hasher) {
        this.settings = settings;
        this.hasher = hasher;
    }

    /** Stores the count of a word; true when the word was not known before. */
    public boolean addOrUpdate(String word, double count) {
        // put returns the previous count. Counts are boxed from a primitive and are never null, so
        // null means the word is new. Updating a word keeps its first insertion position.
        return words.put(word, count) == null;
    }
}
