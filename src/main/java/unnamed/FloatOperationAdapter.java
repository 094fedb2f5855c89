/*
 * Unboxes two Float arguments and passes them to the target view's combine method, returning
 * whatever it returns. The switch on operation has a case for each of 0 to 4 plus a default, and
 * every case makes the same call.
 */
package unnamed;

public final class FloatOperationAdapter implements SuspendFunction {
   public final int operation;
   public final EmojiKeyboardView target;

   public FloatOperationAdapter(EmojiKeyboardView target, int operation) {
      this.operation = operation;
      this.target = target;
   }

   @Override
   public final Object invoke(Object first, Object second) {
      int operation = this.operation;
      EmojiKeyboardView target = this.target;
      // These casts throw ClassCastException when an argument is not a Float, and unboxing throws
      // NullPointerException on null.
      float firstValue = (Float) first;
      float secondValue = (Float) second;
      switch(operation) {
      case 0:
         return target.combine(firstValue, secondValue);
      case 1:
         return target.combine(firstValue, secondValue);
      case 2:
         return target.combine(firstValue, secondValue);
      case 3:
         return target.combine(firstValue, secondValue);
      case 4:
         return target.combine(firstValue, secondValue);
      default:
         return target.combine(firstValue, secondValue);
      }
   }
}
