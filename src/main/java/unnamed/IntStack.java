/*
 * Growable int stack whose live region runs from start up to end, exclusive, inside items.
 */
package unnamed;

/**
 * Both start and end begin at 4, so slots 0 to 3 stay unused. After pushing 7 and then 9, end is
 * 6, size is 2 and get(1) reads items[5], which is 9.
 */
public final class IntStack implements Cloneable {
   public int[] items = new int[50];
   public int start = 4;
   public int end = 4;

   @Override
   public final IntStack clone() throws CloneNotSupportedException {
      // The copy shares nothing with the original, because items is cloned too.
      Object copy = super.clone();
      IntStack stack = (IntStack)copy;
      stack.items = (int[])this.items.clone();
      return stack;
   }

   public final int get(int index) {
      return this.items[this.start + index];
   }

   public final boolean isEmpty() {
      return this.size() == 0;
   }

   public final int peek() {
      // peek and pop do not check for emptiness, so callers check isEmpty first.
      return this.items[this.end - 1];
   }

   public final int pop() {
      int[] items = this.items;
      int top = this.end - 1;
      this.end = top;
      return items[top];
   }

   public final void push(int value) {
      int end = this.end;
      int[] items = this.items;
      // When end reaches the array length, the array doubles: at 50 slots the next push copies
      // into 100.
      if (end >= items.length) {
         int[] grown = new int[items.length * 2];
         System.arraycopy(items, 0, grown, 0, items.length);
         this.items = grown;
      }

      // items and end are read again so the write goes into the grown array.
      items = this.items;
      end = this.end;
      this.end = end + 1;
      items[end] = value;
   }

   public final int size() {
      return this.end - this.start;
   }
}
