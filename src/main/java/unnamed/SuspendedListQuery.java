package unnamed;

import java.util.List;

public final class SuspendedListQuery extends SuspendContinuationBase implements ThreeArgFunction {
    public List items;
    public String text;
    public boolean useItems;

    public SuspendedListQuery(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Object runSuspended(Object result) {
        List list = this.items;
        String str = this.text;
        boolean z = this.useItems;
        ResultUtils.throwOnFailure(result);
        return z ? list : CoroutineUtils.wrapValue(str);
    }
}
