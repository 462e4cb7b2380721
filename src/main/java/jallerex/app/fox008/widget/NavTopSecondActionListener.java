package jallerex.app.fox008.widget;

import android.view.View;

/**
 * Triggers the secondary action. Does nothing when no rightListener is set.
 */
class NavTopSecondActionListener implements View.OnClickListener {
    final NavTop navTop;

    NavTopSecondActionListener(NavTop navTop) {
        this.navTop = navTop;
    }

    @Override
    public void onClick(View v) {
        if (navTop.rightListener != null) {
            navTop.rightListener.onRight2Click();
        }
    }
}
