/*
 * Lists the users the current user follows. Each row has an icon, a name view, a label and an
 * unfollow button; while data is loading, has failed or is empty, a single status row is shown
 * instead. setFlowers and setError switch the state, and getView builds each row.
 * CancelFollowClickListener and its dialog listener call removeFlower to drop a user.
 */
package jallerex.app.fox008.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import jallerex.app.fox008.LotteryApplication;
import jallerex.app.fox008.R;
import jallerex.app.fox008.model.UserFlower;
import jallerex.app.fox008.request.UserDataRequest;
import jallerex.app.fox008.widget.UserNameView;
import jallerex.app.fox008.widget.ViewFactory;

public class UserFlowerAdapter extends BaseAdapter {

	private View errorView;
	private View emptyView;
	private boolean error;
	Context context;
	private final LayoutInflater inflater;
	/**
	 * Null means the data is still loading; the cancel-follow listeners reach this list through
	 * removeFlower.
	 */
	ArrayList<UserFlower> flowers;

	public UserFlowerAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
	}

	public void setFlowers(ArrayList<UserFlower> loadFollowList) {
		this.flowers = loadFollowList;
		error = false;
		notifyDataSetChanged();
	}

	/**
	 * Clears the list, so passing false shows the loading view and passing true shows the network
	 * error view.
	 */
	public void setError(boolean e) {
		flowers = null;
		error = e;
		notifyDataSetChanged();
	}

	protected View createErrorView() {
		return ViewFactory.createNetworkErrorView(context);
	}

	protected View createEmptyView() {
		return ViewFactory.createEmptyView(context);
	}

	/**
	 * Reports one row in each status case, so the error, loading or empty view can be shown.
	 */
	@Override
	public int getCount() {
		if (error || flowers == null || flowers.size() == 0)
			return 1;
		return flowers.size();
	}

	@Override
	public Object getItem(int position) {
		return flowers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	protected View createLoadingView() {
		return ViewFactory.createLoadingView(context);
	}

	/**
	 * The status checks run in order: error, then a null list, then an empty list, each returning
	 * a cached view. Otherwise a new row is inflated on every call, and convertView is not reused.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView;
		if (error) {
			if (errorView == null) {
				errorView = createErrorView();
			}
			return errorView;
		}
		if (flowers == null) {
			if (loadingView == null) {
				loadingView = createLoadingView();
			}
			return loadingView;
		}
		if (flowers.size() == 0) {
			if (emptyView == null) {
				emptyView = createEmptyView();
			}
			return emptyView;
		}
		UserFlower flower = flowers.get(position);
		rowView = inflater.inflate(R.layout.user_flower_row, parent, false);
		ImageView icon = (ImageView) rowView
				.findViewById(R.id.user_flower_logos);
		LinearLayout container = (LinearLayout) rowView
				.findViewById(R.id.user_flow_cont);
		// The icon path is the lottery logo base, then upload/userIcon/, then the user's uid, then
		// _cuted.jpg.
		ImageLoader.getInstance().displayImage(
				LotteryApplication.getLotteryLogoUrl() + "upload/userIcon/"
						+ flower.getUid() + "_cuted.jpg", icon,
				LotteryApplication.buildImageOptions(80));
		UserNameView nameView = new UserNameView(context);
		nameView.populate(context, flower.getNames(), flower.getStartNum(),
				"最近" + flower.getNtx());
		int left = LotteryApplication.convertDpToPx(5, context);
		int top = LotteryApplication.convertDpToPx(10, context);
		LinearLayout ll = new LinearLayout(context);
		ll.setPadding(0, top, 0, top);
		ll.setOrientation(LinearLayout.HORIZONTAL);
		int padding = LotteryApplication.convertDpToPx(3, context);
		int textColor = context.getResources().getColor(R.color.white);
		TextView zc = new TextView(context);
		// The zero-width spacer with weight 1 takes up the free space, which pushes the button to
		// the right end of the bar.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0,
				LayoutParams.WRAP_CONTENT);
		LinearLayout spacer = new LinearLayout(context);
		lp.weight = 1.0f;
		spacer.setLayoutParams(lp);
		zc.setBackgroundResource(R.drawable.green_radius);
		zc.setText(flower.getZc());
		zc.setTextColor(textColor);
		zc.setPadding(left, padding, left, padding);
		zc.setTextSize(14);
		ll.addView(zc);
		Button button = new Button(context);
		button.setText("取消关注");
		button.setTextSize(14);
		button.setBackgroundResource(R.drawable.greay_radius);
		button.setTextColor(textColor);
		button.setOnClickListener(new CancelFollowClickListener(this, flower));
		button.setPadding(left, padding, left, padding);
		ll.addView(spacer);
		ll.addView(button);
		// Both calls insert at index 0, so the name view ends up first and this bar second, ahead
		// of anything the layout already holds.
		container.addView(ll, 0);
		container.addView(nameView, 0);

		return rowView;
	}

	private final class FlowerViewHolder {
		public ImageView icon;
		public LinearLayout container;
	}

	/**
	 * The row disappears at once because the list is changed and refreshed before the request is
	 * issued. ArrayList.remove matches the user with equals, and removing the last user leaves an
	 * empty list, which shows the empty view.
	 */
	void removeFlower(UserFlower uf) {
		flowers.remove(uf);
		notifyDataSetChanged();
		UserDataRequest udr = new UserDataRequest();
		udr.load(uf.getUid(), 1);
	}

	private View loadingView;
}
