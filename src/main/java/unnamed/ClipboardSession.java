package unnamed;

import android.content.Context;

public final class ClipboardSession {
    public final DatabaseProvider appScope;
    public final Context context;
    public final ConfigHolder preferenceRepository;
    public final StateFlowWrapper state;
    public final MutableStateFlow mutableState;
    public ValueCollector collector;
    public SettingsState settings;
    public CancellableJob job;

    /**
     * State starts from the defaults; collector, settings and job stay null until set elsewhere.
     */
    public ClipboardSession(Context context, ConfigHolder preferenceRepository, DatabaseProvider appScope) {
        this.context = context;
        this.preferenceRepository = preferenceRepository;
        this.appScope = appScope;
        this.mutableState = FlowUtils.mutableStateFlow(StateDefaults.initial());
        this.state = new StateFlowWrapper(this.mutableState);
    }
}
