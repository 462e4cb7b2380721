/*
 * Runs once login succeeds. If the image path is null or empty, it submits the comment with no
 * image URL; otherwise it starts the image upload.
 */
package jallerex.app.fox008.activity.recommend;

import jallerex.app.fox008.util.LoginStore;

class CommentSubmitCallback implements LoginStore.LoginCallback {
	final CommentView owner;

	CommentSubmitCallback(CommentView owner) {
		this.owner = owner;
	}

	@Override
	public void onLoginSuccess() {
		if (owner.imagePath == null || "".equals(owner.imagePath)) {
			owner.submitComment(null);
		} else {
			owner.uploadImage();
		}
	}

	@Override
	public void onLoginCancel() {
	}
}
