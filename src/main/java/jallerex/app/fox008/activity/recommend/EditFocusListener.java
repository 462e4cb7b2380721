/*
 * When the title or reason field gains focus, picks a scroll target and scrolls there 500 ms later
 * through ScrollRunnable.
 */
package jallerex.app.fox008.activity.recommend;

import android.os.Handler;
import android.view.View;

import jallerex.app.fox008.R;

class EditFocusListener implements View.OnFocusChangeListener {
    final RecommendEditFragment host;

    EditFocusListener(RecommendEditFragment host) {
        this.host = host;
    }

    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            int scy = 0;
            int id = v.getId();
            // Targets in dp: title 300 or 450 and reason 400 or 550, for wrap button tags 0 or 1.
            // Any other view or tag keeps 0, which scrolls to the top. The tag is read only for
            // these two fields and must not be null then.
            if ((id == R.id.edit_title) && (host.wrapButton.getTag().equals(Integer.valueOf(0)))) {
                scy = 300;
            } else if ((id == R.id.edit_title) && (host.wrapButton.getTag().equals(Integer.valueOf(1)))) {
                scy = 450;
            } else if ((id == R.id.reasonEdit) && (host.wrapButton.getTag().equals(Integer.valueOf(0)))) {
                scy = 400;
            } else if ((id == R.id.reasonEdit) && (host.wrapButton.getTag().equals(Integer.valueOf(1)))) {
                scy = 550;
            }

            new Handler().postDelayed(new ScrollRunnable(this, scy), 500L);
        }
    }
}
