/*
 * Resumes SuggestionPipeline.process after suspension. It saves the result, sets the sign bit of
 * label and calls process again with itself, returning the outcome unchanged, including the
 * suspension marker.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StateContinuation extends ContinuationImpl {
  public int label;
  public Object result;
  public SuggestionType extra;
  public String name;
  public final SuggestionPipeline owner;

  public StateContinuation(SuggestionPipeline owner, Continuation completion) {
    super(completion);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    this.label |= Integer.MIN_VALUE;
    return owner.process(null, null, this);
  }
}
