/*
 * Passes a login screen's completion on to the listener's callback as onLoginSuccess.
 */
package jallerex.app.fox008.util;

import jallerex.app.fox008.activity.LoginActivity;

class LoginCallbackForwarder implements LoginActivity.LoginCallback {
	final LoginDialogListener listener;

	LoginCallbackForwarder(LoginDialogListener listener) {
		this.listener = listener;
	}

	@Override
	public void onComplete() {
		listener.callback.onLoginSuccess();
	}
}
