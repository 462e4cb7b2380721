/*
 * Shows one ranking as a ListView with no dividers, built from its arguments: the ranked users,
 * the expert map and the followed map, under the keys CaiQiuRankFragment writes. RankAdapter is
 * given this fragment along with that data. onFollowClick sends a follow change for a tapped row
 * and leaves the reply to FollowCallback, which updates followedMap and the adapter.
 */
package jallerex.app.fox008.activity.game;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;

import jallerex.app.fox008.BaseFragment;
import jallerex.app.fox008.adapter.game.RankAdapter;
import jallerex.app.fox008.model.game.CaiQiuRankModel;

/**
 * 排行榜Item
 *
 */

public class RankListFragment extends BaseFragment
{

	ArrayList<CaiQiuRankModel> rankItems;
	HashMap<Long, Boolean> expertMap;
	RankAdapter adapter;
	//增加关注map
	HashMap<Long, Boolean> followedMap;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		rankItems = (ArrayList<CaiQiuRankModel>) getArguments().getSerializable("data");
		expertMap = (HashMap<Long, Boolean>) getArguments().getSerializable("map");
		//获取关注map
		followedMap = (HashMap<Long, Boolean>) getArguments().getSerializable("followedMap");
		ListView lis = new ListView(getMainActivity()); // 新建列表
		adapter = new RankAdapter(getMainActivity(), this);
		adapter.setRankList(rankItems);
		adapter.setExpertMap(expertMap);
		adapter.setFollowedMap(followedMap);
		lis.setAdapter(adapter); // 绑定数据
		lis.setDivider(null);
		rootView = lis;
		return rootView;
	}
	
	/**
	 * 排行榜点击关注点击
	 */
	public void onFollowClick(View view)
	{
		Button button = (Button) view;
		// The button's tag must hold the row's position as a number: tag 3 picks rankItems.get(3),
		// and a non-numeric tag throws NumberFormatException.
		CaiQiuRankModel detail = rankItems.get(Integer.parseInt(button.getTag() + ""));
		//判断单前状态
		boolean followed = false;
		if(followedMap!=null && followedMap.containsKey(detail.getUserId())){
			followed = followedMap.get(detail.getUserId());
		}
		// Passes 1 when the user is currently followed and -1 otherwise; a user missing from
		// followedMap counts as not followed.
		getMainActivity().loadUserInfo(detail.getUserId(), followed?1:-1,
				new FollowCallback(this, detail, button));
	}
}
