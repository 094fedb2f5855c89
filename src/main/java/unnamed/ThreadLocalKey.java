/*
 * Coroutine context key built on a ThreadLocal. Two keys are equal and hash alike exactly when
 * they wrap equal ThreadLocal objects, so a context finds the same element for the same
 * ThreadLocal.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Intrinsics;

public final class ThreadLocalKey implements CoroutineContext.Key {
  public final ThreadLocal threadLocal;

  public ThreadLocalKey(ThreadLocal threadLocal) {
    this.threadLocal = threadLocal;
  }

  @Override
  public final int hashCode() {
    return this.threadLocal.hashCode();
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) return true;
    else if (!(other instanceof ThreadLocalKey)) {
      return false;
    }
    ThreadLocalKey threadLocalKey = (ThreadLocalKey) other;
    // ThreadLocal does not override equals, so this is an identity comparison of the wrapped
    // objects.
    return Intrinsics.areEqual(this.threadLocal, threadLocalKey.threadLocal);
  }

  @Override
  public final String toString() {
    return "ThreadLocalKey(threadLocal=" + this.threadLocal + ')';
  }
}
