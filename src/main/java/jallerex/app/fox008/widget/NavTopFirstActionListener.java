package jallerex.app.fox008.widget;

import android.view.View;

/**
 * Triggers the primary action. Does nothing when no rightListener is set.
 */
class NavTopFirstActionListener implements View.OnClickListener {
    final NavTop navTop;

    NavTopFirstActionListener(NavTop navTop) {
        this.navTop = navTop;
    }

    @Override
    public void onClick(View v) {
        if (navTop.rightListener != null) {
            navTop.rightListener.onRightClick();
        }
    }
}
