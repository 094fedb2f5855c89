/*
 * Relays a dialog's cancel event to the owning DialogFragment's onCancel, passing the fragment's
 * current dialog, and does nothing once the fragment no longer has one.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;

import androidx.fragment.app.DialogFragment;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final DialogFragment fragment;

    public DialogCancelListener(DialogFragment dialogHost) {
        this.fragment = dialogHost;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        DialogFragment dialogHost = this.fragment;
        Dialog dialog = dialogHost.getDialog();
        if (dialog != null) {
            dialogHost.onCancel(dialog);
        }
    }
}
