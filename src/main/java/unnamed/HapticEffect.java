package unnamed;

import android.os.VibrationEffect;

/**
 * A key vibration pattern. Each pattern builds its VibrationEffect for a strength of 1..255;
 * waveform builds a one-shot waveform and falls back to a one-shot pulse of the given length
 * where amplitude control is missing (amplitude 0 stands for no amplitude control).
 */
public abstract class HapticEffect {
    /** The default pattern: one short pulse at the given amplitude. */
    public static final HapticEffect KEY_CLICK = new HapticEffect() {
        @Override
        public VibrationEffect createEffect(int amplitude) {
            // Clamped to 1..255, the range createOneShot accepts: 0 becomes 1, and 300 becomes
            // 255.
            return VibrationEffect.createOneShot(20L, MathHelper.clamp(amplitude, 1, 255));
        }

        @Override
        public String toString() {
            return "KeyClick";
        }
    };

    public abstract VibrationEffect createEffect(int amplitude);

    public static VibrationEffect waveform(long[] timings, int[] amplitudes, long fallbackDuration, int amplitude) {
        // 0 or below means no amplitude control: one pulse of fallbackDuration at the device's
        // default strength.
        if (amplitude <= 0) {
            return VibrationEffect.createOneShot(fallbackDuration, VibrationEffect.DEFAULT_AMPLITUDE);
        }
        // Repeat index -1 plays the waveform once; timings and amplitudes must have the same
        // length.
        return VibrationEffect.createWaveform(timings, amplitudes, -1);
    }
}
