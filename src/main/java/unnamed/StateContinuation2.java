/*
 * Holds resume state for Repository.fetchState. invokeSuspend stores the result it receives, sets
 * the top bit of label, and calls fetchState again with this object.
 */
package unnamed;

public final class StateContinuation2 extends Continuation2 {
    public int savedInt;
    public Object result;
    public int label;
    public final Repository repository;

    public StateContinuation2(Repository repository, Continuation2 completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= 0x80000000;
        return Repository.fetchState(this.repository, this);
    }
}
