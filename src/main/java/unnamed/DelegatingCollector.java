/*
 * Wraps a flow source so it can be collected and transformed: collection is passed straight to the
 * delegate, and transform hands itself, with the given context, offset and options, to
 * RuntimeHelpers.fuse.
 */
package unnamed;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class DelegatingCollector implements CollectableSource, Transformer, Sink {
   public final FlowSource delegate;

   public DelegatingCollector(FlowSource delegate) {
      this.delegate = delegate;
   }

   @Override
   public final Object emit(FlowCollector collector, Continuation continuation) {
      // Reports whatever the delegate returned, suspended or completed.
      return this.delegate.emit(collector, continuation);
   }

   @Override
   public final Transformer transform(ExecutionContext asset, int offset, Options limit) {
      // The fused result is built around this wrapper, not around the bare delegate.
      return RuntimeHelpers.fuse(this, asset, offset, limit);
   }
}
