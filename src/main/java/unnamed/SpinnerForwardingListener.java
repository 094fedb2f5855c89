/*
 * Touch-forwarding listener that opens a spinner's dropdown when a drag gesture starts forwarding
 * to it.
 */
package unnamed;

public final class SpinnerForwardingListener extends ForwardingTouchListener {
        public final SpinnerView spinner;
        public final SpinnerDropdownPopup popup;

        public SpinnerForwardingListener(SpinnerView spinnerView, SpinnerView spinnerView2, SpinnerDropdownPopup dropdownPopup) {
            // spinnerView2 goes to the superclass and spinnerView is kept for showing the popup,
            // so the two may be different views.
            super(spinnerView2);
            this.spinner = spinnerView;
            this.popup = dropdownPopup;
        }

        @Override
        public final ShowablePopup getPopup() {
            return this.popup;
        }

        @Override
        public final boolean onForwardingStarted() {
            SpinnerView spinnerView = this.spinner;
            // The popup opens only if it is not already showing. It opens with the spinner's text
            // direction and alignment, so the list lays out like the spinner.
            if (!spinnerView.getInternalPopup().isShowing()) {
                spinnerView.popup.show(spinnerView.getTextDirection(), spinnerView.getTextAlignment());
            }
            return true;
        }
    }
