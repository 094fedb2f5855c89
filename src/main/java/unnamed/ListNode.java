package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * Doubly linked node whose links change only through the atomic updaters; a next of CLOSED marks
 * the node as the tail.
 */
public abstract class ListNode {
    public static final AtomicReferenceFieldUpdater nextUpdater;
    public static final AtomicReferenceFieldUpdater prevUpdater;
    private volatile Object _next$volatile;
    private volatile Object _prev$volatile;

    static {
        Class<Object> cls = Object.class;
        nextUpdater = AtomicReferenceFieldUpdater.newUpdater(ListNode.class, cls, "_next$volatile");
        prevUpdater = AtomicReferenceFieldUpdater.newUpdater(ListNode.class, cls, "_prev$volatile");
    }

    public ListNode(ListSegment prev) {
        this._prev$volatile = prev;
    }

    public final void clearPrev() {
        prevUpdater.set(this, null);
    }

    public final ListNode getNext() {
        Object obj = nextUpdater.get(this);
        // The CLOSED marker is reported as null, so callers see no successor.
        if (obj == CoroutineUtils.CLOSED) {
            return null;
        }
        return (ListNode) obj;
    }

    public abstract boolean isRemoved();

    // Links the nearest live neighbours past this node, retrying while they are being removed too
    public final void unlink() {
        // The tail node is never unlinked.
        if (getNext() == null) {
            return;
        }
        retry:
        while (true) {
            AtomicReferenceFieldUpdater atomicReferenceFieldUpdater = prevUpdater;
            ListNode listNode = (ListNode) atomicReferenceFieldUpdater.get(this);
            // Walks back past removed predecessors to the nearest live one, or null.
            while (listNode != null && listNode.isRemoved()) {
                listNode = (ListNode) atomicReferenceFieldUpdater.get(listNode);
            }
            ListNode listNodeNext = getNext();
            listNodeNext.getClass();
            // Walks forward past removed successors but stops at the tail, even if it is removed.
            while (listNodeNext.isRemoved()) {
                ListNode afterNext = listNodeNext.getNext();
                if (afterNext == null) {
                    break;
                }
                listNodeNext = afterNext;
            }
            while (true) {
                Object obj = atomicReferenceFieldUpdater.get(listNodeNext);
                // A successor whose prev was already null keeps it null.
                ListNode listNode3 = obj == null ? null : listNode;
                do {
                    if (atomicReferenceFieldUpdater.compareAndSet(listNodeNext, obj, listNode3)) {
                        if (listNode != null) {
                            nextUpdater.set(listNode, listNodeNext);
                        }
                        // A neighbour removed during the splice may leave a dead node linked, so
                        // the whole step starts again.
                        if (listNodeNext.isRemoved() && listNodeNext.getNext() != null || listNode != null && listNode.isRemoved()) {
                            continue retry;
                        }
                        return;
                    }
                } while (atomicReferenceFieldUpdater.get(listNodeNext) == obj);
            }
        }
    }
}
