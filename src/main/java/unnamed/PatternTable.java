/*
 * Keeps a source holder, an array of per-code-point states and a parallel array of patterns. It
 * also derives a set that holds at most the first pattern.
 */
package unnamed;

import java.util.Set;

public final class PatternTable {
    public final ObserverHolder source;
    public final Set _codePoints;
    public final String[] _patterns;
    public final int[] _codePointStates;

    public PatternTable(ObserverHolder source, int[] codePointStates, String[] patterns) {
        // These calls force a NullPointerException for any null argument before a field is
        // assigned.
        source.getClass();
        codePointStates.getClass();
        patterns.getClass();
        this.source = source;
        _codePointStates = codePointStates;
        _patterns = patterns;
        boolean empty = false;
        // The two arrays must have equal length; if they differ, construction fails.
        if (codePointStates.length != patterns.length) {
            Assertions.fail("Check failed.");
            throw null;
        }
        if (patterns.length == 0) {
            empty = true;
        }
        // The set is empty when there are no patterns, and otherwise holds only patterns[0]. For
        // {"a","b"} it contains just "a".
        _codePoints = !empty ? SingletonSets.singletonSet(patterns[0]) : EmptySets.EMPTY;
    }
}
