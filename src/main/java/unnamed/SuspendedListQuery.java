/*
 * Suspend lambda of three arguments whose fields hold its inputs and whose body chooses between
 * them.
 */
package unnamed;

import java.util.List;
import kotlin.coroutines.Continuation;

public final class SuspendedListQuery extends SuspendLambda implements ThreeArgFunction {
    public List items;
    public String text;
    public boolean useItems;

    public SuspendedListQuery(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        List list = this.items;
        String str = this.text;
        boolean z = this.useItems;
        // The result goes through ResultUtils.throwOnFailure before use; useItems then returns
        // items as is, and otherwise text is wrapped by CoroutineUtils.wrapValue.
        ResultUtils.throwOnFailure(result);
        return z ? list : CoroutineUtils.wrapValue(str);
    }
}
