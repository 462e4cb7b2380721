/*
 * Sets the owning popup's activity window back to full opacity when the popup closes, undoing the
 * dimming done in show.
 */
package jallerex.app.fox008.widget;

import android.widget.PopupWindow;

class ConfirmPopupDismissListener implements PopupWindow.OnDismissListener {
    final ConfirmPopup owner;

    ConfirmPopupDismissListener(ConfirmPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss() {
        owner.setBackgroundAlpha(1f);
    }
}
