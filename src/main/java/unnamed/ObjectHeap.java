/*
 * Array-backed min-heap ordered by compareTo on its nodes. Each node records its own slot in index
 * and a back-reference to its heap, so removeAt can take out any node in logarithmic time. swap
 * keeps both index fields in step with the array. add and removeAt read and write the size only
 * through sizeUpdater.
 */
package unnamed;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

// Binary min-heap of nodes; the size lives in a field updated through an atomic updater.
public class ObjectHeap {
   public static final AtomicIntegerFieldUpdater sizeUpdater = AtomicIntegerFieldUpdater.newUpdater(ObjectHeap.class, "_size$volatile");
   private volatile int _size$volatile;
   public HeapNode[] queue;

   public final void add(HeapNode node) {
      // The cast needs this object to be a NodeHeap at run time.
      node.setHeap((NodeHeap)this);
      HeapNode[] nodes = this.queue;
      AtomicIntegerFieldUpdater size = sizeUpdater;
      if (nodes == null) {
         // The first add allocates 4 slots, and after that a full array doubles, for example from
         // 4 to 8 on the fifth add.
         nodes = new HeapNode[4];
         this.queue = nodes;
      } else if (size.get(this) >= nodes.length) {
         nodes = Arrays.copyOf(nodes, size.get(this) * 2);
         this.queue = nodes;
      }

      int index = size.get(this);
      size.set(this, index + 1);
      nodes[index] = node;
      node.index = index;
      this.siftUp(index);
   }

   public final HeapNode removeAt(int index) {
      HeapNode[] nodes = this.queue;
      nodes.getClass();
      AtomicIntegerFieldUpdater size = sizeUpdater;
      // The size drops first, so size.get(this) now names the last occupied slot. The node being
      // removed is swapped there and cut off at the end.
      size.set(this, size.get(this) - 1);
      // When the last slot itself is removed, no swap or reordering is needed.
      if (index < size.get(this)) {
         this.swap(index, size.get(this));
         int parent = (index - 1) / 2;
         if (index > 0) {
            HeapNode node = nodes[index];
            node.getClass();
            HeapNode parentNode = nodes[parent];
            parentNode.getClass();
            // The node moved into the gap may be smaller than its new parent. In that case it
            // sifts up and cannot also need to sift down.
            if (node.compareTo(parentNode) < 0) {
               this.swap(index, parent);
               this.siftUp(parent);
               HeapNode removed = nodes[size.get(this)];
               removed.getClass();
               removed.setHeap(null);
               removed.index = -1;
               nodes[size.get(this)] = null;
               return removed;
            }
         }

         // Otherwise the moved node sifts down. The right child is taken only when it is strictly
         // smaller, so ties go to the left child. The loop stops once the node is no larger than
         // that child.
         int child;
         while(true) {
            child = index * 2 + 1;
            if (child >= size.get(this)) {
               break;
            }

            HeapNode[] current = this.queue;
            current.getClass();
            int right = index * 2 + 2;
            if (right < size.get(this)) {
               HeapNode rightNode = current[right];
               rightNode.getClass();
               HeapNode leftNode = current[child];
               leftNode.getClass();
               if (rightNode.compareTo(leftNode) < 0) {
                  child = right;
               }
            }

            HeapNode currentNode = current[index];
            currentNode.getClass();
            HeapNode childNode = current[child];
            childNode.getClass();
            if (currentNode.compareTo(childNode) <= 0) {
               break;
            }

            this.swap(index, child);
            index = child;
         }
      }

      // After a swap this slot holds the removed node, which is detached and cleared. Its index
      // becomes -1.
      HeapNode removed = nodes[size.get(this)];
      removed.getClass();
      removed.setHeap(null);
      removed.index = -1;
      nodes[size.get(this)] = null;
      return removed;
   }

   public final void siftUp(int index) {
      while(index > 0) {
         HeapNode[] nodes = this.queue;
         nodes.getClass();
         int parent = (index - 1) / 2;
         Comparable parentNode = nodes[parent];
         parentNode.getClass();
         HeapNode node = nodes[index];
         node.getClass();
         // A parent equal to the node also stops the climb, so equal keys never swap.
         if (parentNode.compareTo(node) <= 0) {
            break;
         }

         this.swap(index, parent);
         index = parent;
      }

   }

   public final void swap(int first, int second) {
      HeapNode[] nodes = this.queue;
      nodes.getClass();
      HeapNode secondNode = nodes[second];
      secondNode.getClass();
      HeapNode firstNode = nodes[first];
      firstNode.getClass();
      nodes[first] = secondNode;
      nodes[second] = firstNode;
      secondNode.index = first;
      firstNode.index = second;
   }
}
