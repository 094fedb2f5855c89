/*
 * Resumes a suspended `SettingsRepository.load` call. It stores the resumed result and marks the
 * label, then re-enters `load` with itself as the continuation and boxes any value that is not the
 * suspension marker.
 */
package unnamed;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class ConfigContinuation extends Continuation2 {
    public final SettingsRepository owner;
    public Object result;
    public int label;

    public ConfigContinuation(SettingsRepository owner, Continuation2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        int currentLabel = this.label;
        // Sets the top bit of label while keeping the lower bits intact.
        this.label = 0x80000000 | currentLabel;
        Object value = this.owner.load(this);
        // The suspension marker passes through unchanged so the caller keeps waiting, and any
        // other value is wrapped by `ResultBox.box`.
        return value == CoroutineSingletons.COROUTINE_SUSPENDED
            ? value
            : ResultBox.box(value);
    }
}
