/*
 * A Kotlin sequence whose iterator yields the source's elements ordered by comparator.
 */
package unnamed;

import java.util.Comparator;
import java.util.Iterator;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

/** Stands for the sequence of kotlin.sequences.SequencesKt.sortedWith. */
public final class SortedSequence implements Sequence {
    private final Sequence sequence;

    public SortedSequence(Sequence source, Comparator comparator) {
        // sortedWith does not sort here: the sort runs each time iteration starts.
        this.sequence = SequencesKt.sortedWith(source, comparator);
    }

    @Override
    public Iterator iterator() {
        return sequence.iterator();
    }
}
