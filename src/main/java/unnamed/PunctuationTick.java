/*
 * Singleton haptic tick: all instances compare equal, share one fixed hash, and build the same
 * two-step waveform from a requested amplitude.
 */
package unnamed;

import android.os.VibrationEffect;

import androidx.annotation.NonNull;

public final class PunctuationTick extends HapticEffect {
    public static final PunctuationTick PUNCTUATION_TICK = new PunctuationTick();

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PunctuationTick)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 1980601796;
    }

    @Override
    public final VibrationEffect createEffect(int amplitude) {
        // Two steps, 0 ms then 28 ms, with amplitude 0 first and then the scaled value.
        long[] timings = new long[]{0L, 28L};
        // Scales the amplitude to 70% and clamps it between 1 and 255; for example, 200 gives 140,
        // and 1 truncates to 0 and is raised to 1.
        int[] amplitudes = new int[]{0, MathHelper.clamp(((int)(((double)amplitude) * 0.7)), 1, 0xFF)};
        return HapticEffect.waveform(timings, amplitudes, 28L, amplitude);
    }

    @NonNull
    @Override
    public String toString() {
        return "PunctuationTick";
    }
}
