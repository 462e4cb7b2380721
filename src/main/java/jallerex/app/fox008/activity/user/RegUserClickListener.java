/*
 * Click listener that asks the registration activity to fetch a new captcha image.
 */
package jallerex.app.fox008.activity.user;

import android.view.View;

class RegUserClickListener implements View.OnClickListener {
    final RegUserActivity activity;
    RegUserClickListener(RegUserActivity regUserActivity) {
        activity = regUserActivity;
    }

    @Override
    public void onClick(View v) {
        activity.fetchKaptcha();
    }
}
