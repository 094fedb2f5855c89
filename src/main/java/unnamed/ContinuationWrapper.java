/*
 * Keeps the state of one suspended call into the owner. On each resume it stores the incoming
 * value in data and sets the top bit of label. It then re-enters the owner through continueState
 * with this object.
 */
package unnamed;

public final class ContinuationWrapper extends Continuation2 {
  public int label;
  public final SuspendFunctionOwner owner;
  public Object result;
  public Object data;

  public ContinuationWrapper(SuspendFunctionOwner owner, Continuation2 completion) {
    super(completion);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object value) {
    this.data = value;
    this.label |= Integer.MIN_VALUE;
    SuspendFunctionOwner service = this.owner;
    return SuspendFunctionOwner.continueState(service, null, this);
  }
}
