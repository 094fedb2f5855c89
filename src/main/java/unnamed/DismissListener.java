package unnamed;

import android.widget.PopupWindow;

/**
 * Clears the selection of a variation popup when it closes, so a reused popup starts with
 * nothing highlighted and a late click cannot commit an old selection.
 */
public final class DismissListener implements PopupWindow.OnDismissListener {
    public final CharacterVariationPopup popup;

    public DismissListener(CharacterVariationPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onDismiss() {
        // Runs while selectedButton still names the old button, before the fields are cleared.
        popup.selectButton(null);
        popup.selectedButton = null;
        popup.firstButton = null;
        // With no listener left, a late pick has nowhere to go.
        popup.listener = null;
    }
}
