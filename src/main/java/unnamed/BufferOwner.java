/*
 * Holds an IndexedArray buffer and a shared ModelFactory built with argument 1. clear resets only
 * an empty buffer. For a non-empty one it reads the first element's class and calls
 * ErrorLogger.reportFailure, and it leaves the contents unchanged.
 */
package unnamed;

public class BufferOwner extends ModelBase {
    public static final ModelFactory SHARED_POOL = new ModelFactory(1);
    public final IndexedArray buffer = new IndexedArray();

    @Override
    public final void clear() {
        IndexedArray array = this.buffer;
        int size = array.size;
        if (size > 0) {
            array.valueAt(0).getClass();
            ErrorLogger.reportFailure();
        } else {
            Object[] values = array.values;
            for (int i = 0; i < size; i++) {
                values[i] = null;
            }
            array.size = 0;
        }
    }
}
