/*
 * Handles the server's reply to a follow or unfollow tapped on one ranking row. On success it
 * flips the row's followed state in both the model and the list's followedMap, restyles the tapped
 * button and redraws the list. On failure it shows the server's message in a dialog.
 */
package jallerex.app.fox008.activity.game;

import android.widget.Button;

import jallerex.app.fox008.R;
import jallerex.app.fox008.response.ApiResponse;
import jallerex.app.fox008.model.game.CaiQiuRankModel;
import jallerex.app.fox008.request.LotteryRequest;
import jallerex.app.fox008.request.LotteryRequestObserver;
import jallerex.app.fox008.widget.dialog.MessageDialog;

class FollowCallback implements LotteryRequestObserver<String>
{

	final RankListFragment fragment;
	final CaiQiuRankModel model;
	final Button button;

	FollowCallback(RankListFragment fragment, CaiQiuRankModel detail, Button button)
	{
		this.fragment = fragment;
		model = detail;
		this.button = button;
	}

	@Override
	public void onLotteryRequestCompleted(LotteryRequest<String> stringLotteryRequest,
			ApiResponse<String> stringApiResponse)
	{
		if (stringApiResponse.isSuccess())
		{
			model.setFollowed(!model.isFollowed());
			boolean  cur = false;
			// A user missing from the map counts as not followed, so such a user's button turns to
			// "取消关注" and the user is stored as true.
			if(fragment.followedMap!=null && fragment.followedMap.containsKey(model.getUserId())){
				cur = fragment.followedMap.get(model.getUserId());
			}
			if(!cur){
				button.setBackgroundResource(R.drawable.greay_radius);
				button.setText("取消关注");
			}else{
				button.setBackgroundResource(R.drawable.green_radius);
				button.setText("关注");
			}
			fragment.followedMap.put(model.getUserId(), !cur);
			fragment.adapter.notifyDataSetChanged();
		}
		else
		{
			new MessageDialog(fragment.getMainActivity(), "", stringApiResponse.getMsg(),
					1001).dialog.show();
		}
	}
}
