package unnamed;

public final class JobHandle extends yc0 {
    public JobHandle(wc0 parent) {
        super(parent);
    }

    @Override
    public final boolean D(Throwable cause) {
        return false;
    }
}
