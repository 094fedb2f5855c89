/*
 * Continuation passed to ClipboardRepository.run. When resumed, it stores the result, sets the
 * sign bit of label, and calls run again with itself. A COROUTINE_SUSPENDED marker is returned as
 * is, and any other result is boxed.
 */
package unnamed;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation4 extends ContinuationImpl {
   public Object result;
   public final ClipboardRepository function;
   public int label;

   public SuspendContinuation4(ClipboardRepository function, ContinuationImpl completion) {
      super(completion);
      this.function = function;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= -2147483648;
      result = this.function.run(null, this);
      return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : ResultBox.box(result);
   }
}
