package unnamed;

import java.util.Iterator;
import kotlin.collections.CollectionsKt;
import kotlin.sequences.Sequence;

/** Stands for the sequence of kotlin.collections.CollectionsKt.asSequence (kind 0, the only one used). */
public final class IterableSequence implements Sequence {
    private final Sequence sequence;

    public IterableSequence(int kind, Iterable source) {
        this.sequence = CollectionsKt.asSequence(source);
    }

    @Override
    public Iterator iterator() {
        return sequence.iterator();
    }
}
