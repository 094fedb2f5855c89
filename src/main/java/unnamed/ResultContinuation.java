/*
 * Resumes LayoutRepository.load after suspension. It stores the result in value, sets the sign bit
 * of label, and calls load again with itself as the continuation. A suspension marker passes
 * through unchanged; any other outcome is boxed through ResultBox.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResultContinuation extends ContinuationImpl {
  public int label;
  public final LayoutRepository owner;
  public Object value;

  public ResultContinuation(LayoutRepository owner, Continuation completion) {
    super(completion);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.value = result;
    this.label |= Integer.MIN_VALUE;
    Object outcome = owner.load(null, null, null, this);
    return outcome == CoroutineSingletons.COROUTINE_SUSPENDED ? outcome : ResultBox.box(outcome);
  }
}
