package unnamed;

import kotlin.collections.ArrayDeque;

/** Stands for kotlin.collections.ArrayDeque (b = removeAt). */
public final class e8 {
    private final ArrayDeque<Object> deque;

    public e8(int initialCapacity) {
        this.deque = new ArrayDeque<>(initialCapacity);
    }

    public void addLast(Object element) {
        deque.addLast(element);
    }

    public boolean isEmpty() {
        return deque.isEmpty();
    }

    public Object b(int index) {
        return deque.removeAt(index);
    }
}
