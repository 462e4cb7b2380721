package jallerex.app.fox008.widget;

import android.view.View;

/**
 * Has the same effect as the first action button: it calls onRightClick when a listener is set.
 */
class NavTopThirdActionListener implements View.OnClickListener {
    final NavTop navTop;

    NavTopThirdActionListener(NavTop navTop) {
        this.navTop = navTop;
    }

    @Override
    public void onClick(View v) {
        if (navTop.rightListener != null) {
            navTop.rightListener.onRightClick();
        }
    }
}
