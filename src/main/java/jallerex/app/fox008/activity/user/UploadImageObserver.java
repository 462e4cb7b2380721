/*
 * Handles the image upload result: closes the waiting dialog, then on success posts the comment
 * with the returned data as its image location, or on failure shows an alert and posts nothing.
 */
package jallerex.app.fox008.activity.user;

import jallerex.app.fox008.response.ApiResponse;
import jallerex.app.fox008.request.LotteryRequest;
import jallerex.app.fox008.request.LotteryRequestObserver;
import jallerex.app.fox008.widget.dialog.MessageDialog;

class UploadImageObserver implements
		LotteryRequestObserver<String> {
	final CommentFragment fragment;
	final MessageDialog dialog;

	UploadImageObserver(CommentFragment fragment, MessageDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onLotteryRequestCompleted(
			LotteryRequest<String> sender, ApiResponse<String> result) {
		this.dialog.dialog.dismiss();
		if (result.isSuccess()) {
			// postComment opens its own waiting dialog for the second request.
			fragment.postComment(result.getData());
		} else {
			MessageDialog alert = new MessageDialog(fragment.getMainActivity(),
					"上传文件失败",
					result.getMsg() != null ? result.getMsg() : "",
					1000);
			alert.dialog.show();
		}
	}
}
