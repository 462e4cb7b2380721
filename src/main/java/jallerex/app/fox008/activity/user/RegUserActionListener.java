/*
 * Click listener that starts a registration attempt on the activity.
 */
package jallerex.app.fox008.activity.user;

import android.view.View;

class RegUserActionListener implements View.OnClickListener {
    final RegUserActivity activity;
    RegUserActionListener(RegUserActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.attemptRegister();
    }
}
