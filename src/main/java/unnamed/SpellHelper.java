package unnamed;

import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Helpers of SpellChecker (spelling library carried as project code): the deletion keys of a word
 * and the bounded sorted suggestion list.
 */
public final class SpellHelper {
    private SpellHelper() {
    }

    /**
     * Adds to deletes every string made by deleting up to maxEdits characters from word, deleting
     * one more character per level below editDistance.
     */
    public static Set<String> collectEdits(String word, double editDistance, Set<String> deletes, double maxEdits) {
        // Example: maxEdits 2 from "cat" at depth 0 adds "at", "ct", "ca", then "t", "a" and "c"
        // one level deeper.
        double distance = editDistance + 1.0;
        // Single-character words are never reduced to the empty string.
        if (word.length() > 1 && distance <= maxEdits) {
            for (int i = 0; i < word.length(); i++) {
                String delete = word.substring(0, i) + word.substring(i + 1);
                // A string already in deletes is not expanded again.
                if (deletes.add(delete) && distance < maxEdits) {
                    collectEdits(delete, distance, deletes, maxEdits);
                }
            }
        }
        return deletes;
    }

    /**
     * Adds item keeping the list sorted (closest first, then most frequent) and no longer than
     * limit.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void addLimited(List list, SuggestionItem item, int limit) {
        // list must already be sorted by SuggestionItem's natural order. A miss returns
        // -(insertion point) - 1, which -index - 1 turns back into the insertion point.
        int index = Collections.binarySearch(list, item);
        list.add(index < 0 ? -index - 1 : index, item);
        // If list was within limit before the add, this drops at most the one last element.
        while (list.size() > limit) {
            list.remove(list.size() - 1);
        }
    }
}
