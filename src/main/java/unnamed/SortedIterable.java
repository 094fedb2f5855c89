/*
 * An iterable with two modes. Mode 0 walks a file through FileIterator, with BOTTOM_UP held in the
 * comparator field. Mode 1 drains its source into a list, sorts the list with the comparator and
 * iterates over that copy, so each iterator call rereads and re-sorts the source.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

public final class SortedIterable implements Walkable {
   public final int mode;
   public final Object source;
   public final Object comparator;

   public SortedIterable(File source) {
      this.mode = 0;
      this.source = source;
      // In this mode the comparator field holds a walk direction, not a Comparator.
      this.comparator = WalkDirection.BOTTOM_UP;
   }

   public SortedIterable(Walkable source, Comparator comparator) {
      this.mode = 1;
      this.source = source;
      this.comparator = comparator;
   }

   @Override
   public final Iterator iterator() {
      switch (this.mode) {
         case 0:
            return new FileIterator(this);
         default:
            Walkable walkable = (Walkable)this.source;
            ArrayList list = new ArrayList();
            Iterator iterator = walkable.iterator();

            while(iterator.hasNext()) {
               Object item = iterator.next();
               list.add(item);
            }

            Comparator order = (Comparator)this.comparator;
            // Lists of zero or one item skip sorting, so the comparator is never called for them;
            // Collections.sort is stable, so equal items keep their source order.
            if (list.size() > 1) {
               Collections.sort(list, order);
            }

            return list.iterator();
      }
   }
}
