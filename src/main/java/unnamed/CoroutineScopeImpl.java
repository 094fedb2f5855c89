/*
 * Wraps a CoroutineContext and returns it through the getDatabase method of the DatabaseProvider
 * interface; toString prints it in CoroutineScope form.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public final class CoroutineScopeImpl implements DatabaseProvider {
   public final CoroutineContext coroutineContext;

   public CoroutineScopeImpl(CoroutineContext coroutineContext) {
      super();
      this.coroutineContext = coroutineContext;
   }

   @Override
   public final CoroutineContext getDatabase() {
      return this.coroutineContext;
   }

   @Override
   public final String toString() {
      return "CoroutineScope(coroutineContext=" + this.coroutineContext + ")";
   }
}
