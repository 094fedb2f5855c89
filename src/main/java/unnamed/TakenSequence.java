package unnamed;

import java.util.Iterator;
import kotlin.sequences.Sequence;

/** Stands for kotlin.sequences.TakeSequence, the result of SequencesKt.take (see SequenceOps). */
public final class TakenSequence implements Sequence {
    private final Sequence sequence;

    TakenSequence(Sequence taken) {
        this.sequence = taken;
    }

    /**
     * Hands out the given sequence's iterator; this class applies no limit of its own.
     */
    @Override
    public Iterator iterator() {
        return sequence.iterator();
    }
}
