/*
 * Holds the state for resuming a suspending emit. invokeSuspend stores the resumed result, sets
 * the sign bit of label and calls outer.emit again with a null collector and this object as the
 * continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class InvokeContinuation extends BaseContinuation {
   public Object result;
   public int label;
   public Object pendingValue;
   public FlowCollector collector;
   public final SuspendFn outer;

   public InvokeContinuation(SuspendFn outer, Continuation completion) {
      super(completion);
      this.outer = outer;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.outer.emit(null, this);
   }
}
