/*
 * Shows the guess-ranking list, or a single empty view when the list is null or empty. Each row
 * gets its rank from its position, plus an avatar, a name and points. A follow button appears only
 * for users whom expertMap marks true. Its look comes from followedMap, and either map may be
 * null, which counts as false. Clicks go to the fragment, with the button's tag holding the row
 * position. Each of the three setters calls notifyDataSetChanged, so they may arrive in any order.
 */
package jallerex.app.fox008.adapter.game;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

import jallerex.app.fox008.LotteryApplication;
import jallerex.app.fox008.R;
import jallerex.app.fox008.activity.game.RankListFragment;
import jallerex.app.fox008.model.game.CaiQiuRankModel;
import jallerex.app.fox008.widget.ViewFactory;

/**
 * 猜球排行榜: rank number, avatar, name and points per row. Experts get a follow button whose
 * state comes from followedMap; its tag is the row position, which RankListFragment.onFollowClick
 * reads back.
 */
public class RankAdapter extends BaseAdapter implements View.OnClickListener {

	final Context context;
	final RankListFragment fragment;
	private final LayoutInflater inflater;
	private ArrayList<CaiQiuRankModel> rankList;
	/**
	 * Keyed by user id. A null map, a missing key or a null value all mean "not an expert".
	 */
	private HashMap<Long, Boolean> expertMap;
	private HashMap<Long, Boolean> followedMap;
	private View emptyView;

	public RankAdapter(Context context, RankListFragment fragment) {
		this.context = context;
		this.fragment = fragment;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * A null or empty list shows the empty view as the one row.
	 */
	public void setRankList(ArrayList<CaiQiuRankModel> rankList) {
		this.rankList = rankList;
		notifyDataSetChanged();
	}

	public void setExpertMap(HashMap<Long, Boolean> expertMap) {
		this.expertMap = expertMap;
		notifyDataSetChanged();
	}

	/**
	 * Kept by reference, so FollowCallback's changes to the fragment's map show after
	 * notifyDataSetChanged.
	 */
	public void setFollowedMap(HashMap<Long, Boolean> followedMap) {
		this.followedMap = followedMap;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (rankList == null || rankList.size() == 0)
			return 1;
		return rankList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (rankList == null || rankList.size() == 0) {
			if (emptyView == null)
				emptyView = ViewFactory.createEmptyView(context);
			return emptyView;
		}
		// The empty view has none of the row's ids, so when it comes back as convertView a fresh
		// row is inflated in its place.
		if (convertView == null || convertView == emptyView)
			convertView = inflater.inflate(R.layout.caiqiu_rank_row, parent, false);
		CaiQiuRankModel item = rankList.get(position);

		((TextView) convertView.findViewById(R.id.caiqiu_num)).setText("" + (position + 1));
		// The avatar URL is built from the base URL and the user id, e.g. id 42 gives base +
		// "upload/userIcon/42_cuted.jpg".
		ImageLoader.getInstance().displayImage(LotteryApplication.getLotteryLogoUrl() + "upload/userIcon/" + item.getUserId() + "_cuted.jpg",
				(ImageView) convertView.findViewById(R.id.caiqiu_ulogo), LotteryApplication.buildImageOptions(80));
		((TextView) convertView.findViewById(R.id.caiqiu_uname)).setText(item.getUserName());
		((TextView) convertView.findViewById(R.id.caiqiu_ugrade)).setText("" + item.getGrade());

		Button follow = (Button) convertView.findViewById(R.id.caiqiu_uflower);
		// Boolean.TRUE.equals turns a null value for an absent key into false, where unboxing it
		// would throw.
		boolean expert = expertMap != null && Boolean.TRUE.equals(expertMap.get(item.getUserId()));
		// Non-experts get a hidden button, but it still receives its tag and listener below.
		follow.setVisibility(expert ? View.VISIBLE : View.GONE);
		boolean followed = followedMap != null && Boolean.TRUE.equals(followedMap.get(item.getUserId()));
		// Followed users get the grey button labelled "取消关注"; everyone else gets the green "关注".
		if (followed) {
			follow.setBackgroundResource(R.drawable.greay_radius);
			follow.setText("取消关注");
		} else {
			follow.setBackgroundResource(R.drawable.green_radius);
			follow.setText("关注");
		}
		// Rows are reused, so the tag is reset on every bind. Otherwise a reused row would report
		// the position of its earlier row.
		follow.setTag(position);
		follow.setOnClickListener(this);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// The clicked button itself is passed, so the fragment can read its position tag.
		fragment.onFollowClick(v);
	}
}
