/*
 * Resumes the delegate's suspended setLanguage call: invokeSuspend stores the result, flags label
 * with its sign bit and calls setLanguage again with this continuation.
 */
package unnamed;

public final class AsyncContinuation extends BaseContinuation {

  public Object result;
  public int label;
  public final LanguageStateHolder delegate;

  public AsyncContinuation(LanguageStateHolder delegate, BaseContinuation completion) {
    super(completion);
    this.delegate = delegate;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    this.label |= Integer.MIN_VALUE;
    Object outcome = this.delegate.setLanguage(null, this);
    // The suspended marker passes through unboxed.
    if (outcome == CoroutineStates.COROUTINE_SUSPENDED) {
      return outcome;
    } else {
      return ResultBox.box(outcome);
    }
  }
}
