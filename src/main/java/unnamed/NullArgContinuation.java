/*
 * Resumes a suspended owner.submit(null, ...) call. It stores the incoming result, sets the sign
 * bit of label, and calls submit again with itself as the continuation.
 */
package unnamed;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class NullArgContinuation extends ContinuationImpl {
	public Object result;
	public int label;
	public final CoroutineOwner owner;

	public NullArgContinuation(CoroutineOwner owner, ContinuationImpl completion) {
		super(completion);
		this.owner = owner;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		this.result = result;
		this.label |= 0x80000000;
		Object value = this.owner.submit(null, this);
		// The suspension marker passes through unchanged, and any other value is wrapped by
		// ResultBox.box.
		return value == CoroutineSingletons.COROUTINE_SUSPENDED ? value : ResultBox.box(value);
	}
}
