/*
 * A last-in, first-out stack over Kotlin's ArrayDeque.
 */
package unnamed;

import kotlin.collections.ArrayDeque;

/** Stands for kotlin.collections.ArrayDeque. */
public final class GrowableDeque {
    private final ArrayDeque<Object> deque = new ArrayDeque<>();

    public void addLast(Object element) {
        deque.addLast(element);
    }

    public boolean isEmpty() {
        return deque.isEmpty();
    }

    /**
     * Throws NoSuchElementException when the deque is empty, so callers check isEmpty first.
     */
    public Object removeLast() {
        return deque.removeLast();
    }
}
