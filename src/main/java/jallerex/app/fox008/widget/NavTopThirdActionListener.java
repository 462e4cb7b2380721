package jallerex.app.fox008.widget;

import android.view.View;

/**
 * Has the same effect as the first action button: it calls onPrimaryAction when a listener is set.
 */
class NavTopThirdActionListener implements View.OnClickListener {
    final NavTop navTop;

    NavTopThirdActionListener(NavTop navTop) {
        this.navTop = navTop;
    }

    @Override
    public void onClick(View v) {
        if (navTop.actionListener != null) {
            navTop.actionListener.onPrimaryAction();
        }
    }
}
