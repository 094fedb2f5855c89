/*
 * Wraps Kotlin's lazy take so callers get at most the first n elements as a TakenSequence.
 */
package unnamed;

import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

/** Stands for kotlin.sequences.SequencesKt.take. */
public final class SequenceOps {
    private SequenceOps() {
    }

    public static TakenSequence take(Sequence sequence, int n) {
        // A negative n makes take throw IllegalArgumentException.
        return new TakenSequence(SequencesKt.take(sequence, n));
    }
}
