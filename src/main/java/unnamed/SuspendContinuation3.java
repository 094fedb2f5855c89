/*
 * Continuation used when emitChangedKeys suspends, holding its result, label and saved ints.
 */
package unnamed;

public final class SuspendContinuation3 extends ContinuationBase {
   public int[] savedInts;
   public Object result;
   public int label;
   public final InputStateCollector owner;

   public SuspendContinuation3(InputStateCollector owner, SuspendCallback completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The top bit of label is set before emitChangedKeys is entered again with this same
      // continuation and the stored result.
      this.label |= Integer.MIN_VALUE;
      return this.owner.emitChangedKeys(null, this);
   }
}
