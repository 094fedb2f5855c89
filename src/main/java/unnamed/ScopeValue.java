package unnamed;

/**
 * One class that serves two flow holder kinds. classId 0 sends getFlow and collect to a
 * SharedFlowHolder, and any other value sends them to a StateFlowHolder. Both methods branch the
 * same way, so classId has to match the real type of datafetcher, or the cast throws.
 */
public final class ScopeValue implements DataSource, FlowSource {

    public final int classId;
    public final Object datafetcher;

    public ScopeValue(int classId, Object datafetcher) {
        this.classId = classId;
        this.datafetcher = datafetcher;
    }

    @Override
    public final SupportDatabase getFlow() {
        switch (classId) {
            case 0:
                return ((SharedFlowHolder) datafetcher).flow;
            default:
                return ((StateFlowHolder) this.datafetcher).flow;
        }
    }

    @Override
    public final Object collect(String key, UnaryFunction function, SuspendFrame continuation) {
        switch (classId) {
            case 0:
                return ((SharedFlowHolder) datafetcher).collect(key, function, continuation);
            default:
                return ((StateFlowHolder) datafetcher).collect(key, function, continuation);
        }
    }
}
