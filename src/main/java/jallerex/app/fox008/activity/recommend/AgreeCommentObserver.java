/*
 * Handles the server reply to a comment like request. On failure it shows an error dialog with the
 * server message, or a fallback text when the message is null, and takes back one agree from the
 * comment model. On success it only shows a short tip.
 */
package jallerex.app.fox008.activity.recommend;

import jallerex.app.fox008.model.CommentModel;
import jallerex.app.fox008.response.ApiResponse;
import jallerex.app.fox008.request.LotteryRequest;
import jallerex.app.fox008.request.LotteryRequestObserver;
import jallerex.app.fox008.widget.dialog.MessageDialog;

class AgreeCommentObserver implements LotteryRequestObserver<String> {

	final CommentView.CommentActionHandler owner;
	final CommentModel model;

	AgreeCommentObserver(CommentView.CommentActionHandler owner, CommentModel model) {
		this.owner = owner;
		this.model = model;
	}

	@Override
	public void onLotteryRequestCompleted(LotteryRequest<String> request, ApiResponse<String> response) {
		if (!response.isSuccess()) {
			if (response.getMsg() != null) {
				new MessageDialog(owner.commentView.context, "点赞出错", response.getMsg()).dialog.show();
			} else {
				new MessageDialog(owner.commentView.context, "点赞出错", "未知错误").dialog.show();
			}
			// Lowers the model's agree count by one on failure, and the adapter refresh on the
			// next line redraws the row with the corrected number.
			model.setAgreeCount(model.getAgreeCount() - 1);
			owner.commentView.commentAdapter.notifyDataSetChanged();
		} else {
			MessageDialog.createTip(owner.commentView.context, "点赞成功");
		}
	}
}
