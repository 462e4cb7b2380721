/*
 * Applies the result of a follow or unfollow request to the fragment's follow button. On success
 * it flips the button by its current label: from the follow label to the grey unfollow style, or
 * back to the green follow style. On failure it shows the server message in a dialog and leaves
 * the button as it was.
 */
package jallerex.app.fox008.activity.recommend;

import jallerex.app.fox008.R;
import jallerex.app.fox008.response.ApiResponse;
import jallerex.app.fox008.request.LotteryRequest;
import jallerex.app.fox008.request.LotteryRequestObserver;
import jallerex.app.fox008.widget.dialog.MessageDialog;

class FollowResultObserver implements LotteryRequestObserver<String> {
	final RecommenderFragment owner;

	FollowResultObserver(RecommenderFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onLotteryRequestCompleted(LotteryRequest<String> request, ApiResponse<String> response) {
		if (response.isSuccess()) {
			if (owner.followButton.getText().toString().trim().equals("关注")) {
				owner.followButton.setBackgroundResource(R.drawable.shape_grayn_but);
				owner.followButton
						.setTextColor(owner.getMainActivity().getResources().getColor(R.color.font_grey));
				owner.followButton.setText("取消关注");
			} else {
				owner.followButton.setBackgroundResource(R.drawable.green_radius_white);
				owner.followButton.setTextColor(owner.getMainActivity().getResources()
						.getColor(R.color.greens));
				owner.followButton.setText("关注");
			}
		} else {
			new MessageDialog(owner.getMainActivity(), response.getMsg(), "", 1001).dialog.show();
		}
	}
}
