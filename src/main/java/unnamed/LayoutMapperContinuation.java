/*
 * Holds the suspended state of a coroutine that runs through LayoutMapperActivity.continueMapping.
 * invokeSuspend records the resume result, sets the sign bit of label and calls continueMapping
 * again with this object.
 */
package unnamed;

import com.milaro.keyboard.settings.layoutmapper.LayoutMapperActivity;

public final class LayoutMapperContinuation extends ContinuationBase {
   public LayoutMapperActivity L$0;
   public Object result;
   public int label;
   public final LayoutMapperActivity this$0;

   public LayoutMapperContinuation(LayoutMapperActivity activity, ContinuationBase completion) {
      super(completion);
      this.this$0 = activity;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return LayoutMapperActivity.continueMapping(this.this$0, this);
   }
}
