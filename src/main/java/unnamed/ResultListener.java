package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Ring buffer of the samples of the stroke being drawn. head is the slot written next, count the
 * number of valid samples (at most the capacity; the oldest are overwritten after that).
 */
public final class ResultListener {
    public static final int CAPACITY = 512;
    public final TrailSlot[] slots;
    public int head;
    public int count;

    public ResultListener() {
        this.slots = new TrailSlot[CAPACITY];
        for (int i = 0; i < CAPACITY; i++) {
            this.slots[i] = new TrailSlot();
        }
    }

    /**
     * Once the buffer is full this overwrites the oldest slot. Slots are reused, so a sample
     * allocates nothing.
     */
    public synchronized void add(float x, float y, long time, float pressure, float speed) {
        TrailSlot slot = this.slots[this.head];
        slot.x = x;
        slot.y = y;
        slot.time = time;
        slot.pressure = pressure;
        slot.speed = speed;
        // Example: at head 511 the sample goes to slot 511 and head wraps to 0.
        this.head = (this.head + 1) % CAPACITY;
        if (this.count < CAPACITY) {
            this.count++;
        }
    }

    /** The newest sample, or null when the trail is empty. */
    public synchronized TouchSample last() {
        if (this.count == 0) {
            return null;
        }
        // Adding CAPACITY keeps the index non-negative: with head 0 this reads slot 511.
        return this.slots[(this.head - 1 + CAPACITY) % CAPACITY].toSample();
    }

    /** A copy of the samples, oldest first. */
    public synchronized List<TouchSample> points() {
        ArrayList<TouchSample> result = new ArrayList<>(this.count);
        // Index of the oldest sample. Example: head 10 with count 4 gives 6; head 10 with count
        // 512 gives 10.
        int start = (this.head - this.count + CAPACITY) % CAPACITY;
        for (int i = 0; i < this.count; i++) {
            result.add(this.slots[(start + i) % CAPACITY].toSample());
        }
        return result;
    }

    /** The samples as the path the prediction loop trims candidates with. */
    public List<TouchSample> pathPoints() {
        // Not synchronized itself; points() takes the lock and returns a copy.
        return points();
    }
}
