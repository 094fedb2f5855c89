/*
 * Turns preference changes on the auto-correction screen into coroutine tasks on the fragment's
 * AutoCorrectionViewModel. actionId is fixed when the listener is built and picks a switch branch.
 * Each branch reads the view model from the fragment, checks the new value, and launches one task
 * in the view model's scope. The task stores the value, and the method then returns true. The
 * fragment's viewModel must be set before any preference changes, or the branch throws.
 */
package unnamed;

import androidx.preference.Preference;

import com.milaro.keyboard.settings.autocorrection.AutoCorrectionViewModel;

public final class AutoCorrectionPreferenceListener implements Preference.OnPreferenceChangeListener {
    // Selects which auto-correction setting this listener updates.
    public final int actionId;
    public final AutoCorrectionFragment fragment;

    public AutoCorrectionPreferenceListener(AutoCorrectionFragment autoCorrectionFragment, int i) {
        this.actionId = i;
        this.fragment = autoCorrectionFragment;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        // Every branch follows the same steps. The branches differ only in the task class they
        // build, its trailing int argument, and whether the new value is read as a Boolean or
        // parsed from a String.
        int i = this.actionId;
        AutoCorrectionFragment autoCorrectionFragment = this.fragment;
        switch (i) {
            case 0:
                AutoCorrectionViewModel autoCorrectionViewModel = autoCorrectionFragment.viewModel;
                if (autoCorrectionViewModel == null) {
                    // throwUninitialized gets the field name for its error. If it ever returns,
                    // the following throw null still stops the change.
                    KotlinSupport.throwUninitialized("viewModel");
                    throw null;
                }
                // getClass() throws NullPointerException on a null value before the cast. A value
                // that is not a Boolean fails the cast with ClassCastException.
                obj.getClass();
                CoroutineBuilders.launch(KotlinSupport.getViewModelScope(autoCorrectionViewModel), null, new AutoCorrectionSuspendLambda(autoCorrectionViewModel, ((Boolean) obj).booleanValue(), null, 4), 3);
                // Returning true tells the Preference framework to keep the new value, so the
                // stored preference and the launched task agree.
                return true;
            case 1:
                AutoCorrectionViewModel autoCorrectionViewModel2 = autoCorrectionFragment.viewModel;
                if (autoCorrectionViewModel2 == null) {
                    KotlinSupport.throwUninitialized("viewModel");
                    throw null;
                }
                obj.getClass();
                CoroutineBuilders.launch(KotlinSupport.getViewModelScope(autoCorrectionViewModel2), null, new AutoCorrectionSuspendLambda(autoCorrectionViewModel2, ((Boolean) obj).booleanValue(), null, 3), 3);
                return true;
            case 2:
                AutoCorrectionViewModel autoCorrectionViewModel3 = autoCorrectionFragment.viewModel;
                if (autoCorrectionViewModel3 == null) {
                    KotlinSupport.throwUninitialized("viewModel");
                    throw null;
                }
                obj.getClass();
                // This branch is the only one that takes an int. The value arrives as a String,
                // for example "3" becomes 3, and a non-numeric string throws NumberFormatException
                // before anything is launched.
                CoroutineBuilders.launch(KotlinSupport.getViewModelScope(autoCorrectionViewModel3), null, new IntSettingTask(autoCorrectionViewModel3, Integer.parseInt((String) obj), null, 0), 3);
                return true;
            case 3:
                AutoCorrectionViewModel autoCorrectionViewModel4 = autoCorrectionFragment.viewModel;
                if (autoCorrectionViewModel4 == null) {
                    KotlinSupport.throwUninitialized("viewModel");
                    throw null;
                }
                obj.getClass();
                CoroutineBuilders.launch(KotlinSupport.getViewModelScope(autoCorrectionViewModel4), null, new AutoCorrectionSuspendLambda(autoCorrectionViewModel4, ((Boolean) obj).booleanValue(), null, 1), 3);
                return true;
            case 4:
                AutoCorrectionViewModel autoCorrectionViewModel5 = autoCorrectionFragment.viewModel;
                if (autoCorrectionViewModel5 == null) {
                    KotlinSupport.throwUninitialized("viewModel");
                    throw null;
                }
                obj.getClass();
                CoroutineBuilders.launch(KotlinSupport.getViewModelScope(autoCorrectionViewModel5), null, new AutoCorrectionSuspendLambda(autoCorrectionViewModel5, ((Boolean) obj).booleanValue(), null, 2), 3);
                return true;
            // Every actionId other than 0 to 4 lands here and launches the task with trailing
            // argument 0.
            default:
                AutoCorrectionViewModel autoCorrectionViewModel6 = autoCorrectionFragment.viewModel;
                if (autoCorrectionViewModel6 == null) {
                    KotlinSupport.throwUninitialized("viewModel");
                    throw null;
                }
                obj.getClass();
                CoroutineBuilders.launch(KotlinSupport.getViewModelScope(autoCorrectionViewModel6), null, new AutoCorrectionSuspendLambda(autoCorrectionViewModel6, ((Boolean) obj).booleanValue(), null, 0), 3);
                return true;
        }
    }
}
