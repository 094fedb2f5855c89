package unnamed;

import android.content.DialogInterface;

import androidx.lifecycle.ViewModelKt;

import com.milaro.keyboard.settings.privacydata.PrivacyDataViewModel;

/**
 * Confirm button of the privacy screen's dialogs: kind 1 clears the learned words, any other kind
 * resets every setting. The work runs in the view model's scope and reports through its events.
 */
public final class ConfirmActionListener implements DialogInterface.OnClickListener {
    public final PrivacySettingsFragment fragment;
    public final int kind;

    public ConfirmActionListener(PrivacySettingsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PrivacyDataViewModel viewModel = fragment.viewModel;
        // Fails with IllegalStateException if the fragment's view model is not yet assigned,
        // instead of launching work with no target.
        if (viewModel == null) {
            throw new IllegalStateException("viewModel has not been initialized");
        }
        // Defaults 3 sets bit 1, so the null context becomes the empty context; the work runs in
        // the view model's scope.
        CoroutineBuilders.launch(ViewModelKt.getViewModelScope(viewModel), null,
            kind == 1 ? PrivacyDataCoroutineKt.clearLearnedWordsTask(viewModel) : PrivacyDataCoroutineKt.resetSettingsTask(viewModel), 3);
    }
}
