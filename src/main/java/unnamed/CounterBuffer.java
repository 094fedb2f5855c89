/*
 * Int-valued buffered flow that can add to its latest value while holding a lock on itself.
 */
package unnamed;

public final class CounterBuffer extends CoroutineDispatcher3 implements ValueFlow {
    public final void increment(int amount) {
        synchronized (this) {
            // The index reduces to head() + bufferSize - 1, masked with values.length - 1, which
            // relies on a power-of-two array length.
            Object[] values = this.buffer;
            // Adds the amount to the most recently stored value.
            emit(((Number) values[(int) (this.replayIndex + (int) (head() + this.bufferSize - this.replayIndex) - 1L) & values.length - 1]).intValue() + amount);
        }
    }

    public CounterBuffer(int replay, int bufferCapacity, Options overflow) {
        super(replay, bufferCapacity, overflow);
    }
}
