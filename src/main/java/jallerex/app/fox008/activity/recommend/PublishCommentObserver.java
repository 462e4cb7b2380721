/*
 * Handles the reply to publishing a comment. It records an analytics event and closes the progress
 * dialog whatever the result. On success it shows a pending-review tip and clears the input text,
 * attached image and reply target. On failure it shows an error dialog with the server message, or
 * an empty body when the message is null.
 */
package jallerex.app.fox008.activity.recommend;

import jallerex.app.fox008.response.ApiResponse;
import jallerex.app.fox008.request.LotteryRequest;
import jallerex.app.fox008.request.LotteryRequestObserver;
import jallerex.app.fox008.widget.dialog.MessageDialog;

class PublishCommentObserver implements LotteryRequestObserver<String> {
	final CommentView owner;
	final MessageDialog dialog;

	PublishCommentObserver(CommentView owner, MessageDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onLotteryRequestCompleted(LotteryRequest<String> request, ApiResponse<String> response) {
		com.umeng.analytics.MobclickAgent.onEvent(owner.context, "CommendAdd");
		dialog.dialog.dismiss();
		if (response.isSuccess()) {
			MessageDialog.createTip(owner.context, "发表成功，请等待审核");
			owner.inputText.setText("");
			owner.clearImage();
			owner.resetReply();
		} else {
			new MessageDialog(owner.context, "发表评论失败", response.getMsg() != null ? response.getMsg() : "",
					1000).dialog.show();
		}
	}
}
