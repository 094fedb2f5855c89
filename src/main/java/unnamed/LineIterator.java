/*
 * Iterator over the lines of the sequence's reader. It reads one line ahead only when asked and
 * caches it until next takes it.
 */
package unnamed;

import java.io.BufferedReader;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class LineIterator implements Iterator<String> {
    public String nextLine;
    public boolean done;
    public final SourceSequence sequence;

    public LineIterator(SourceSequence sequence) {
        this.sequence = sequence;
    }

    @Override
    public final boolean hasNext() {
        try {
            // Reads only when nothing is cached; once readLine returns null, done stops any
            // further reads.
            if (this.nextLine == null && !this.done) {
                String line = ((BufferedReader) this.sequence.reader).readLine();
                this.nextLine = line;
                if (line == null) {
                    this.done = true;
                }
            }
            return this.nextLine != null;
        } catch (Throwable thrown) {
            // Any exception from the reader, checked or not, reaches the caller unchanged.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final String next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        String line = this.nextLine;
        // Clearing the cache makes the following hasNext read a fresh line.
        this.nextLine = null;
        line.getClass();
        return line;
    }

    @Override
    public final void remove() {
        // Lines come from a reader and cannot be removed.
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    // Rethrows checked exceptions from readLine without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
