/*
 * Wraps a Kotlin sequence that the constructor builds once from source.
 */
package unnamed;

import java.util.Iterator;
import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

/**
 * Stands for kotlin.sequences.TransformingSequence (kind 1, Sequence.map) and
 * kotlin.sequences.FilteringSequence (kind 0, Sequence.filter).
 */
public final class FilteredSequence implements Sequence {
    private final Sequence sequence;

    public FilteredSequence(Sequence source, Function1 function, int kind) {
        // Kind 1 maps each element through function; any other kind keeps only the elements for
        // which function returns true.
        this.sequence = kind == 1 ? SequencesKt.map(source, function) : SequencesKt.filter(source, function);
    }

    @Override
    public Iterator iterator() {
        // Elements are computed lazily, one at a time, as the returned iterator advances.
        return sequence.iterator();
    }
}
