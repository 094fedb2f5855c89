/*
 * Holds a clipboard session's context, settings repository and scope, plus a state flow seeded
 * with StateDefaults.initial(). collector, settings and job start out null.
 */
package unnamed;

import android.content.Context;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;

public final class ClipboardSession {
    public final CoroutineScope appScope;
    public final Context context;
    public final SettingsRepository preferenceRepository;
    public final StateFlow state;
    public final MutableStateFlow mutableState;
    public FlowCollector collector;
    public SettingsState settings;
    public Job job;

    public ClipboardSession(Context context, SettingsRepository preferenceRepository, CoroutineScope appScope) {
        this.context = context;
        this.preferenceRepository = preferenceRepository;
        this.appScope = appScope;
        this.mutableState = FlowUtils.mutableStateFlow(StateDefaults.initial());
        // state is a read-only view of the same flow, so every value put into mutableState is
        // visible through state.
        this.state = FlowKt.asStateFlow(this.mutableState);
    }
}
