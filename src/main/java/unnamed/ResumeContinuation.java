/*
 * Holds the state for resuming loadPredictions. On resumption it stores the result, sets the sign
 * bit of label and calls manager.loadPredictions again with itself. The suspended marker passes
 * through unchanged; any other outcome is wrapped by ResultBox.box before it is returned.
 */
package unnamed;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class ResumeContinuation extends BaseContinuation {
      public Object result;
      public int label;
      public final LearnedWordManager manager;

      public ResumeContinuation(LearnedWordManager manager, BaseContinuation completion) {
         super(completion);
         this.manager = manager;
      }

      @Override
      public final Object invokeSuspend(Object result) {
         this.result = result;
         this.label |= Integer.MIN_VALUE;
         Object outcome = this.manager.loadPredictions(null, this);
         return outcome == CoroutineSingletons.COROUTINE_SUSPENDED ? outcome : ResultBox.box(outcome);
      }
}
