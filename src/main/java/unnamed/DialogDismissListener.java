package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;

import com.milaro.keyboard.settings.layoutmapper.LayoutMapperActivity;
import com.milaro.keyboard.settings.layoutmapper.LayoutMapperViewModel;

/**
 * Dismiss listener of the layout mapper's key dialog: the key is no longer selected, and the
 * activity forgets the dialog unless a newer one has replaced it.
 */
public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final LayoutMapperActivity activity;
    public final Dialog dialog;

    public DialogDismissListener(LayoutMapperActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dismissed) {
        LayoutMapperViewModel model = activity.viewModel;
        // With no view model the selection is left as it is.
        if (model != null) {
            model.selection.setValue(null);
        }
        // Compared by identity, so dismissing an older dialog does not forget the one shown now.
        if (activity.keyDialog == dialog) {
            activity.keyDialog = null;
        }
    }
}
