package unnamed;

import android.app.Dialog;
import android.view.View;

import com.milaro.keyboard.settings.layoutmapper.LayoutMapperActivity;
import com.milaro.keyboard.settings.layoutmapper.LayoutMapperViewModel;

import androidx.lifecycle.ViewModelKt;

/**
 * Remove button of the layout mapper's key dialog: removes the key's mapping in the view model's
 * scope and closes the dialog without waiting for the removal.
 */
public final class RemoveMappingListener implements View.OnClickListener {
    public final LayoutMapperActivity activity;
    public final String key;
    public final Dialog dialog;

    public RemoveMappingListener(LayoutMapperActivity activity, String key, Dialog dialog) {
        this.activity = activity;
        this.key = key;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        LayoutMapperViewModel model = activity.viewModel;
        // Pressing the button before the activity has set its view model throws, before anything
        // is launched.
        if (model == null) {
            throw new IllegalStateException("viewModel has not been initialized");
        }
        // SuspendingTask kind 3 removes the key's mapping in the view model's scope. That work is
        // not tied to the dialog, which closes at once.
        CoroutineBuilders.launch(ViewModelKt.getViewModelScope(model), null, new SuspendingTask(model, key, null, 3), 3);
        dialog.dismiss();
    }
}
