/*
 * Drives vibration while backspace is held, picking a stage from the time since host.startTimeMs.
 * Below 500 ms and up to 1500 ms, it loops single pulses whose interval shrinks and whose strength
 * grows. After that, it launches one 40-step waveform once and then idles. The loop ends when the
 * scope is cancelled.
 */
package unnamed

import android.os.VibrationEffect
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PulseAnimationLoop(private val host: BackspaceHandler) : suspend (CoroutineScope) -> Unit { override suspend fun invoke(scope: CoroutineScope) {
  // The markers are offset by one from stage (1 for 0, 2 for 1, 3 for 2), so pulseStep fires only
  // when a stage is entered; starting at 1 means the first stage-0 pass plays no entry tick.
  var lastStage = 1
  while (scope.isActive) {
    val elapsed = System.currentTimeMillis() - host.startTimeMs
    val stage = when {
      elapsed < 500 -> 0
      elapsed < 1500 -> 1
      else -> 2
    }

    when (stage) {
      0 -> {
        val t = elapsed / 500f
        // t runs from 0 to 1 across this stage, so the interval falls from 80 toward 60 ms; at 250
        // ms elapsed, it is 70.
        val baseInterval = (80f - 20f * t).toLong()
        val interval = baseInterval.coerceAtLeast(60L)

        if (lastStage != 1) {
          lastStage = 1
          withContext(Dispatchers.Main) { pulseStep(host, 0) }
        }

        // With intensity 200 at t 0.5, the multiplier is 0.55, giving 110; -1 equals
        // VibrationEffect.DEFAULT_AMPLITUDE, leaving strength to the device.
        val multiplier = 0.4f + (0.3f * t)
        val amplitude = if (host.customAmplitude.value) {
          ((host.hapticIntensity.value.toFloat() * multiplier).toInt()).coerceIn(1, 255)
        } else {
          -1
        }

        withContext(Dispatchers.Main) {
          host.vibrator.vibrate(VibrationEffect.createOneShot(interval / 2, amplitude))
        }
        delay(interval)
      }

      1 -> {
        val t = (elapsed - 500) / 1000f
        // Over 500 to 1500 ms, the interval drops from 60 to 30 ms; at 1000 ms elapsed, t is 0.5,
        // giving 45 ms and a multiplier of 0.85.
        val baseInterval = (60f - t * 30f).toLong()
        val interval = baseInterval.coerceAtLeast(30L)

        if (lastStage != 2) {
          lastStage = 2
          withContext(Dispatchers.Main) { pulseStep(host, 1) }
        }

        val multiplier = 0.7f + (0.3f * t)
        val amplitude = if (host.customAmplitude.value) {
          ((host.hapticIntensity.value.toFloat() * multiplier).toInt()).coerceIn(1, 255)
        } else {
          -1
        }

        withContext(Dispatchers.Main) {
          host.vibrator.vibrate(VibrationEffect.createOneShot(interval / 2, amplitude))
        }
        delay(interval)
      }

      2 -> {
        if (lastStage != 3) {
          if (host.hapticsEnabled.value && host.hapticIntensity.value.toInt() != 0) {
            // 30 ramping pulses, then 10 shorter ones.
            val durations = LongArray(40) { if (it < 30) 50L else 40L }
            // The multiplier climbs from 0.4 to about 1.08 at step 29, then holds at 1.1 for the
            // last ten; coerceIn keeps the result within 1..255.
            val amplitudes = IntArray(40) {
              val t = if (it < 30) it / 30f else 1f
              val multiplier = 0.4f + (0.7f * t)
              if (host.customAmplitude.value) {
                ((host.hapticIntensity.value.toFloat() * multiplier).toInt()).coerceIn(1, 255)
              } else {
                -1
              }
            }
            // The waveform is launched in the controller's scope, so it plays apart from this
            // loop, and lastStage 3 stops a relaunch on every 50 ms poll.
            host.controller.scope.launch { playPattern(host, durations, amplitudes) }
          }
          lastStage = 3
        }
        delay(50L)
      }
    }
  }
} }

/**
 * One short tick when the repeat speeds up into the next stage (0: the first ramp, 1: the fast
 * ramp), stronger for the later stage; nothing when haptics are off.
 */
private fun pulseStep(host: BackspaceHandler, stage: Int) {
  if (!host.hapticsEnabled.value || host.hapticIntensity.value.toInt() == 0) return
  val amplitude = if (host.customAmplitude.value) {
    (host.hapticIntensity.value.toFloat() * (if (stage == 0) 0.5f else 0.8f)).toInt().coerceIn(1, 255)
  } else {
    VibrationEffect.DEFAULT_AMPLITUDE
  }
  host.vibrator.vibrate(VibrationEffect.createOneShot(if (stage == 0) 15L else 25L, amplitude))
}

/** Plays the held-backspace waveform through the handler's vibrate callback (SuggestionCoroutine 0). */
@Suppress("UNCHECKED_CAST")
private suspend fun playPattern(host: BackspaceHandler, durations: LongArray, amplitudes: IntArray) {
  withContext(Dispatchers.Main, SuggestionCoroutine(host, durations, amplitudes, null, 0) as suspend CoroutineScope.() -> Any?)
}
