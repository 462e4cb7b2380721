/*
 * Second step of posting a comment with an image. It closes the upload dialog, then on success
 * submits the comment with the URL the server returned. On failure it shows an upload error with
 * the server message, or an empty body when the message is null, and submits nothing.
 */
package jallerex.app.fox008.activity.recommend;

import jallerex.app.fox008.response.ApiResponse;
import jallerex.app.fox008.request.LotteryRequest;
import jallerex.app.fox008.request.LotteryRequestObserver;
import jallerex.app.fox008.widget.dialog.MessageDialog;

class UploadIconObserver implements LotteryRequestObserver<String> {
	final CommentView owner;
	final MessageDialog dialog;

	UploadIconObserver(CommentView owner, MessageDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onLotteryRequestCompleted(LotteryRequest<String> request, ApiResponse<String> response) {
		dialog.dialog.dismiss();
		if (response.isSuccess()) {
			String imgUrl = response.getData();
			owner.submitComment(imgUrl);
		} else {
			new MessageDialog(owner.context, "上传文件失败", response.getMsg() != null ? response.getMsg() : "",
					1000).dialog.show();
		}
	}
}
