/*
 * Base for suspend lambdas that records their parameter count and prints instances that have no
 * completion as lambdas.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.internal.FunctionBase;
import kotlin.jvm.internal.Reflection;

public abstract class SuspendContinuationBase extends ContinuationImpl implements FunctionBase {
    public final int arity;

    public SuspendContinuationBase(int arity, Continuation completion) {
        super(completion);
        this.arity = arity;
    }

    @Override
    public final int getArity() {
        return this.arity;
    }

    @Override
    public final String toString() {
        // With no completion it prints through Reflection.renderLambdaToString instead of the
        // continuation's default text.
        if (this.getCompletion() == null) {
            return Reflection.renderLambdaToString(this);
        }
        return super.toString();
    }
}
