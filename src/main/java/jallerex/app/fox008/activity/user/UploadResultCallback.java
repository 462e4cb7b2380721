/*
 * Continues a send after the login check: uploads the picked image first when there is one,
 * otherwise posts directly.
 */
package jallerex.app.fox008.activity.user;

import jallerex.app.fox008.util.LoginStore;

class UploadResultCallback implements LoginStore.LoginCallback {
	final CommentFragment fragment;

	UploadResultCallback(CommentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoginSuccess() {
		// 上传图片
		if ((fragment.imagePath != null) && (!"".equals(fragment.imagePath))) {
			// 先上传图片再评论。
			fragment.uploadImage();
		} else {
			fragment.postComment(null);
		}
	}

	@Override
	public void onLoginCancel() {

	}
}
