/*
 * Click handler that ignores the view and calls LoginActivity.loginWithQQ.
 */
package jallerex.app.fox008.activity;

import android.view.View;

class LoginClickListener implements View.OnClickListener {
	final LoginActivity activity;
	LoginClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loginWithQQ();
	}
	
}
