package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;

/**
 * Forwards a dialog cancel to its host, only while the host still holds a dialog.
 */
public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final DialogHost fragment;

    public DialogCancelListener(DialogHost dialogHost) {
        this.fragment = dialogHost;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        DialogHost dialogHost = this.fragment;
        Dialog dialog = dialogHost.dialog;
        // A cancel arriving after the host has dropped its dialog is ignored.
        if (dialog != null) {
            dialogHost.onCancel(dialog);
        }
    }
}
