/*
 * A cancellation thrown to stop collecting a flow early, holding the collector that owns the flow
 * as its token.
 */
package unnamed;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.flow.FlowCollector;

public final class AbortFlowException extends CancellationException {
   public final transient Object token;
   public AbortFlowException(FlowCollector owner) {
      super("Flow was aborted, no more elements needed");
      this.token = (Object) owner;
   }

   @Override
   public final Throwable fillInStackTrace() {
      // Records an empty stack trace, so no frames are captured each time a flow is aborted.
      this.setStackTrace(new StackTraceElement[0]);
      return (Throwable)this;
   }
}
