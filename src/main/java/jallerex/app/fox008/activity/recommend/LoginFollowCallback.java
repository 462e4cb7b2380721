/*
 * When login completes, repeats the like action for the stored user id through the comment action
 * handler.
 */
package jallerex.app.fox008.activity.recommend;

import jallerex.app.fox008.activity.LoginActivity;

class LoginFollowCallback implements LoginActivity.LoginCallback {
	final CommentView.CommentActionHandler owner;
	final long uid;

	LoginFollowCallback(CommentView.CommentActionHandler owner, long uid) {
		this.owner = owner;
		this.uid = uid;
	}

	@Override
	public void onComplete() {
		owner.onLike(uid);
	}
}
