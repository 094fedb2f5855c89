package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * Held backspace: LongClickHandler (kind 0) starts it, BackspaceTagRunnable deletes again and again
 * while it is held, faster the longer it is held (velocityStep), and PulseAnimationLoop plays the
 * rising vibration (rampJob). Release (KeyTouchListener kind 0) calls stop.
 */
public final class BackspaceHandler {
    /** Repeat delay that shrinks while backspace is held: 100 ms, then 10 ms less a step, down to 30 ms. */
    public static final class VelocityStep {
        public int step;

        public long nextDelay() {
            // Step 0 gives 100 ms, step 3 gives 70 ms, and step 7 and later stay at 30 ms.
            long delay = Math.max(30L, 100L - 10L * step);
            step++;
            return delay;
        }

        public void reset() {
            step = 0;
        }
    }

    public final SearchListener controller;
    /**
     * Main-looper handler: repeat steps are posted and withdrawn on the UI thread.
     */
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    public final Vibrator vibrator;
    public final VelocityStep velocityStep = new VelocityStep();

    /** True while backspace is held. */
    public final MutableStateFlow<Boolean> engaged = StateFlowKt.MutableStateFlow(false);
    /** Whether the held-backspace vibration runs (haptic feedback is on). */
    public final MutableStateFlow<Boolean> allowed = StateFlowKt.MutableStateFlow(true);
    /** The vibration strength setting as stored (0 = off). */
    public final MutableStateFlow<Integer> raw = StateFlowKt.MutableStateFlow(128);
    public final MutableStateFlow<Boolean> hapticsEnabled = StateFlowKt.MutableStateFlow(true);
    /** Vibration strength 1..255 the pulses scale. */
    public final MutableStateFlow<Integer> hapticIntensity = StateFlowKt.MutableStateFlow(128);
    /** Whether the device can set amplitudes; otherwise the pulses use the default amplitude. */
    public final MutableStateFlow<Boolean> customAmplitude;
    /** Plays a vibration effect through the controller (FunctionCallbackAdapter branch 2). */
    public final FunctionCallbackAdapter callback;

    public Job rampJob;
    public Runnable tickRunnable;
    public long startTimeMs;

    public BackspaceHandler(SearchListener controller) {
        this.controller = controller;
        this.vibrator = controller.vibrator;
        // Read once here; without a vibrator this is false, and amplitude support is not rechecked
        // later.
        this.customAmplitude = StateFlowKt.MutableStateFlow(vibrator != null && vibrator.hasAmplitudeControl());
        this.callback = new FunctionCallbackAdapter(1, controller, SearchListener.class, "vibrate", "vibrate(Landroid/os/VibrationEffect;)V", 0, 0, 2);
    }

    public void applySettings(SettingsState state) {
        // Both flags stay false without a vibrator, whatever the setting says.
        allowed.setValue(state.hapticFeedback && vibrator != null);
        hapticsEnabled.setValue(state.hapticFeedback && vibrator != null);
        raw.setValue(state.vibrationStrength);
        // Only hapticIntensity goes through MathHelper.clamp with bounds 0 and 255; raw keeps the
        // stored value as is.
        hapticIntensity.setValue(MathHelper.clamp(state.vibrationStrength, 0, 255));
    }

    /** One repeat step: deletes once more and schedules the next step while still held. */
    public void tick() {
        // A step that runs after release posts no follow-up, so a stale post ends the loop.
        if (!engaged.getValue()) {
            return;
        }
        controller.dispatchKey(new ActionKey(ActionType.BACKSPACE));
        // The runnable reposts itself; once reset nulls tickRunnable, a running tick schedules
        // nothing more.
        Runnable next = tickRunnable;
        if (next != null) {
            uiHandler.postDelayed(next, velocityStep.nextDelay());
        }
    }

    /** Withdraws a pending step and starts the speed over. */
    public void reset() {
        Runnable pending = tickRunnable;
        if (pending != null) {
            // Withdraws a step already posted but not yet run.
            uiHandler.removeCallbacks(pending);
        }
        tickRunnable = null;
        velocityStep.reset();
    }

    /** Release: ends the repeat, the vibration ramp and any playing pattern. */
    public void stop() {
        // Cleared before reset, so any step still posted ends at its engaged check.
        engaged.setValue(false);
        reset();
        Job job = rampJob;
        if (job != null) {
            // A null cause cancels the ramp as a normal cancellation.
            job.cancel(null);
        }
        rampJob = null;
        if (vibrator != null) {
            // Stops a pattern already playing, not only later pulses.
            vibrator.cancel();
        }
    }
}
