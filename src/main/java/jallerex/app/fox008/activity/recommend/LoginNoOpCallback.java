/*
 * Login callback whose completion does nothing, so finishing login triggers no further step.
 */
package jallerex.app.fox008.activity.recommend;

import jallerex.app.fox008.activity.LoginActivity;

class LoginNoOpCallback implements LoginActivity.LoginCallback {
	final FollowLoginCallback owner;

	LoginNoOpCallback(FollowLoginCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onComplete() {
	}
}
