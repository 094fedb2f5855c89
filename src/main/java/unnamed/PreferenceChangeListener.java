/*
 * Applies one typing-behavior preference change to the settings view model. The settingIndex given
 * at construction fixes which preference this listener serves. Each branch casts the new value,
 * either to an enum parsed from its name or to a Boolean or Integer. It then launches a coroutine
 * in the view model's scope, passing a task object whose last int argument picks the setting to
 * store. The haptic-strength branch also plays a short vibration to preview the chosen strength.
 */
package unnamed;

import android.os.VibrationEffect;
import android.os.Vibrator;

import androidx.lifecycle.ViewModelKt;
import androidx.preference.Preference;

import com.milaro.keyboard.settings.typingbehavior.TypingBehaviorViewModel;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

public final class PreferenceChangeListener implements Preference.OnPreferenceChangeListener {
   public final int settingIndex;
   public final TypingSettingsFragment fragment;

   public PreferenceChangeListener(TypingSettingsFragment fragment, int settingIndex) {
      this.settingIndex = settingIndex;
      this.fragment = fragment;
   }

   @Override
   public final boolean onPreferenceChange(Preference preference, Object newValue) {
      // Indexes 0 to 9 each map to one preference, and index 10 or any other value takes the
      // default branch.
      switch (this.settingIndex) {
         case 0:
            TypingBehaviorViewModel viewModel = this.fragment.viewModel;
            if (viewModel == null) {
               // This Kotlin helper always throws UninitializedPropertyAccessException, so a
               // change made before the fragment sets viewModel fails here instead of being saved.
               Intrinsics.throwUninitializedPropertyAccessException("viewModel");
               throw null;
            } else {
               newValue.getClass();
               // String values are parsed with valueOf, so a name that is not a constant of the
               // enum throws IllegalArgumentException.
               LongPressDuration choice = LongPressDuration.valueOf((String)newValue);
               choice.getClass();
               // QueryTask is shared by the three enum settings, and its last argument separates
               // them: 25 here, 27 for size and 26 for punctuation.
               AndroidUtilsKt.launch(ViewModelKt.getViewModelScope(viewModel), null, new QueryTask(viewModel, choice, null, 25), 3);
               break;
            }
         case 1:
            viewModel = this.fragment.viewModel;
            if (viewModel == null) {
               Intrinsics.throwUninitializedPropertyAccessException("viewModel");
               throw null;
            } else {
               newValue.getClass();
               // Boolean settings all use TypingBehaviorSuspendLambda, told apart by its last
               // argument, for example 1 for capitalizing the first letter.
               boolean autoCapitalizeFirstLetter = ((Boolean)newValue).booleanValue();
               AndroidUtilsKt.launch(
                  ViewModelKt.getViewModelScope(viewModel),
                  null,
                  new TypingBehaviorSuspendLambda(viewModel, autoCapitalizeFirstLetter, null, 1),
                  3
               );
               break;
            }
         case 2:
            viewModel = this.fragment.viewModel;
            if (viewModel == null) {
               Intrinsics.throwUninitializedPropertyAccessException("viewModel");
               throw null;
            }

            newValue.getClass();
            // The keyboard size arrives as an enum constant name.
            KeyboardSize style = KeyboardSize.valueOf((String)newValue);
            style.getClass();
            AndroidUtilsKt.launch(ViewModelKt.getViewModelScope(viewModel), null, new QueryTask(viewModel, style, null, 27), 3);
            break;
         case 3:
            viewModel = this.fragment.viewModel;
            if (viewModel == null) {
               Intrinsics.throwUninitializedPropertyAccessException("viewModel");
               throw null;
            }

            newValue.getClass();
            PunctuationMode mode = PunctuationMode.valueOf((String)newValue);
            mode.getClass();
            AndroidUtilsKt.launch(ViewModelKt.getViewModelScope(viewModel), null, new QueryTask(viewModel, mode, null, 26), 3);
            break;
         case 4:
            viewModel = this.fragment.viewModel;
            if (viewModel == null) {
               Intrinsics.throwUninitializedPropertyAccessException("viewModel");
               throw null;
            } else {
               newValue.getClass();
               boolean enabled = ((Boolean)newValue).booleanValue();
               AndroidUtilsKt.launch(
                  ViewModelKt.getViewModelScope(viewModel), null, new TypingBehaviorSuspendLambda(viewModel, enabled, null, 3), 3
               );
               break;
            }
         case 5:
            viewModel = this.fragment.viewModel;
            if (viewModel == null) {
               Intrinsics.throwUninitializedPropertyAccessException("viewModel");
               throw null;
            } else {
               newValue.getClass();
               // Typo replacement uses selector 2, and the other toggles take 0, 3, 4, 5 and 6.
               boolean autoReplaceCommonTypos = ((Boolean)newValue).booleanValue();
               AndroidUtilsKt.launch(
                  ViewModelKt.getViewModelScope(viewModel),
                  null,
                  new TypingBehaviorSuspendLambda(viewModel, autoReplaceCommonTypos, null, 2),
                  3
               );
               break;
            }
         case 6:
            newValue.getClass();
            // This branch casts the value before checking viewModel, so a wrong type fails first
            // with ClassCastException.
            int strength = ((Integer)newValue).intValue();
            viewModel = this.fragment.viewModel;
            if (viewModel == null) {
               Intrinsics.throwUninitializedPropertyAccessException("viewModel");
               throw null;
            }

            // The strength is stored through IntSettingTask with selector 2.
            AndroidUtilsKt.launch(ViewModelKt.getViewModelScope(viewModel), null, new IntSettingTask(viewModel, strength, null, 2), 3);
            // The vibrator comes from a lazily resolved value on the fragment and may be null.
            Vibrator vibrator = (Vibrator)this.fragment.vibrator.getValue();
            // The preview plays only on devices whose vibrator supports amplitude control, because
            // createOneShot takes an explicit amplitude here.
            if (vibrator != null && vibrator.hasAmplitudeControl()) {
               // The pulse lasts 25 ms, and its amplitude is the strength clamped to 1 through
               // 255, so 0 plays at 1 and 300 plays at 255.
               vibrator.vibrate(VibrationEffect.createOneShot(25L, RangesKt.coerceIn(strength, 1, 255)));
            }
            break;
         case 7:
            viewModel = this.fragment.viewModel;
            if (viewModel == null) {
               Intrinsics.throwUninitializedPropertyAccessException("viewModel");
               throw null;
            } else {
               newValue.getClass();
               boolean autoCorrectEnabled = ((Boolean)newValue).booleanValue();
               AndroidUtilsKt.launch(
                  ViewModelKt.getViewModelScope(viewModel), null, new TypingBehaviorSuspendLambda(viewModel, autoCorrectEnabled, null, 0), 3
               );
               break;
            }
         case 8:
            viewModel = this.fragment.viewModel;
            if (viewModel == null) {
               Intrinsics.throwUninitializedPropertyAccessException("viewModel");
               throw null;
            } else {
               newValue.getClass();
               boolean autoCorrectCapitalization = ((Boolean)newValue).booleanValue();
               AndroidUtilsKt.launch(
                  ViewModelKt.getViewModelScope(viewModel),
                  null,
                  new TypingBehaviorSuspendLambda(viewModel, autoCorrectCapitalization, null, 4),
                  3
               );
               break;
            }
         case 9:
            viewModel = this.fragment.viewModel;
            if (viewModel == null) {
               Intrinsics.throwUninitializedPropertyAccessException("viewModel");
               throw null;
            } else {
               newValue.getClass();
               boolean everyWord = ((Boolean)newValue).booleanValue();
               AndroidUtilsKt.launch(
                  ViewModelKt.getViewModelScope(viewModel), null, new TypingBehaviorSuspendLambda(viewModel, everyWord, null, 6), 3
               );
               break;
            }
         // The default branch handles the last boolean toggle with selector 5.
         default:
            viewModel = this.fragment.viewModel;
            if (viewModel == null) {
               Intrinsics.throwUninitializedPropertyAccessException("viewModel");
               throw null;
            }

            newValue.getClass();
            boolean aggressive = ((Boolean)newValue).booleanValue();
            AndroidUtilsKt.launch(
               ViewModelKt.getViewModelScope(viewModel), null, new TypingBehaviorSuspendLambda(viewModel, aggressive, null, 5), 3
            );
      }

      // Returning true lets the Preference store the new value, even while the launched update is
      // still running.
      return true;
   }
}
