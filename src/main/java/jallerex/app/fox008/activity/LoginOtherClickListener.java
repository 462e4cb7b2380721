/*
 * Click handler that ignores the view and calls LoginActivity.attemptLogin.
 */
package jallerex.app.fox008.activity;

import android.view.View;

class LoginOtherClickListener implements View.OnClickListener {

	final LoginActivity activity;
	LoginOtherClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.attemptLogin();
	}

}
