/*
 * Hides the host's bottom bar while the soft keyboard looks open, checked on every layout pass.
 */
package jallerex.app.fox008.activity.recommend;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

class KeyboardWatcher implements ViewTreeObserver.OnGlobalLayoutListener {
    final RecommendEditFragment host;

    final RelativeLayout rootLayout;

    KeyboardWatcher(RecommendEditFragment host, RelativeLayout rootLayout) {
        this.host = host;
        this.rootLayout = rootLayout;
    }

    public void onGlobalLayout() {
        int heightDiff = this.rootLayout.getRootView().getHeight() - this.rootLayout.getHeight();
        // A gap over 100 px between the window root and this layout counts as the keyboard being
        // open: 1920 against 1200 gives 720, which hides the bar.
        if (heightDiff > 100)
            host.bottomLayout.setVisibility(View.GONE);
        else
            host.bottomLayout.setVisibility(View.VISIBLE);
    }
}
