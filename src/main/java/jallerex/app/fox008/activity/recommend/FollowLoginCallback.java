/*
 * Login callback bound to one list position. A successful login marks the fragment verified and
 * opens the match detail for that position. A cancel starts login again with a callback that does
 * nothing on completion.
 */
package jallerex.app.fox008.activity.recommend;

import jallerex.app.fox008.util.LoginStore;

class FollowLoginCallback implements LoginStore.LoginCallback {
	final RecommendSendFragment owner;
	final int position;

	FollowLoginCallback(RecommendSendFragment owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onLoginSuccess() {
		owner.verified = true;
		owner.openMatchDetail(position);
	}

	@Override
	public void onLoginCancel() {
		owner.getMainActivity().startLogin(new LoginNoOpCallback(this));
	}
}
