/*
 * Login callback that opens the user tab in MainActivity after a successful login and ignores a
 * cancelled one.
 */
package jallerex.app.fox008.activity;

import jallerex.app.fox008.util.LoginStore;

class UpdateCheckCallback implements LoginStore.LoginCallback {
	final MainActivity activity;
	UpdateCheckCallback(MainActivity activity) { this.activity= activity; }
	@Override
	public void onLoginCancel() {}
	@Override
	public void onLoginSuccess() {
		activity.showUserTab();
	}
}
