/*
 * Finishes a comment post: records an analytics event on every completion, closes the waiting
 * dialog, then either resets the input after success or shows the server's message on failure.
 */
package jallerex.app.fox008.activity.user;

import com.umeng.analytics.MobclickAgent;

import jallerex.app.fox008.response.ApiResponse;
import jallerex.app.fox008.request.LotteryRequest;
import jallerex.app.fox008.request.LotteryRequestObserver;
import jallerex.app.fox008.widget.dialog.MessageDialog;

class PostCommentObserver implements
		LotteryRequestObserver<String> {
	final CommentFragment fragment;
	final MessageDialog dialog;

	PostCommentObserver(CommentFragment fragment, MessageDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onLotteryRequestCompleted(
			LotteryRequest<String> sender, ApiResponse<String> result) {
		MobclickAgent.onEvent(fragment.getMainActivity(), "CommendAdd");
		this.dialog.dialog.dismiss();
		if (result.isSuccess()) {
			MessageDialog.createTip(fragment.getMainActivity(), "发表成功，请等待审核");
			// Text, image and reply target are cleared only on success; after a failure they stay
			// so the user can send again.
			fragment.inputText.setText("");
			fragment.clearImage();
			fragment.resetCommentInput();
		} else {
			MessageDialog alert = new MessageDialog(fragment.getMainActivity(),
					"发表评论失败",
					result.getMsg() != null ? result.getMsg() : "",
					1000);
			alert.dialog.show();
		}
	}
}
