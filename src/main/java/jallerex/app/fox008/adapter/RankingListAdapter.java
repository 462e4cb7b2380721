/*
 * Backs the ranking list, drawing one row per UserFlower or, when there are no rows, a single
 * placeholder row. setLoading drops the list and sets the loading flag, setFlowers installs a list
 * and clears the flag, and both trigger a redraw. getCount and getView check that state in the
 * same order: loading first, then a null list, then an empty one. Each placeholder view is built
 * on first use and cached in its own field.
 */
package jallerex.app.fox008.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import jallerex.app.fox008.LotteryApplication;
import jallerex.app.fox008.R;
import jallerex.app.fox008.model.UserFlower;
import jallerex.app.fox008.request.UserDataRequest;
import jallerex.app.fox008.widget.ViewFactory;

public class RankingListAdapter extends BaseAdapter {
	Context context;

	public RankingListAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
	}

	ArrayList<UserFlower> flowers;
	private final LayoutInflater inflater;

	public void setFlowers(ArrayList<UserFlower> flowers) {
		this.flowers = flowers;
		loading = false;
		this.notifyDataSetChanged();
	}

	/**
	 * Passing false leaves flowers null with loading off, so the adapter then shows the
	 * placeholder used for a missing list.
	 */
	public void setLoading(boolean is) {
		flowers = null;
		this.loading = is;
		this.notifyDataSetChanged();
	}

	private View errorView;
	private View progressView;
	private View emptyView;
	private boolean loading;

	protected View createProgressView() {
		return ViewFactory.createNetworkErrorView(context);
	}

	protected View createEmptyView() {
		return ViewFactory.createEmptyView(context);
	}

	protected View createErrorView() {
		return ViewFactory.createLoadingView(context);
	}

	@Override
	public int getCount() {
		if (loading)
			return 1;
		// A null or empty list still reports one row so that getView has a slot for its
		// placeholder; three flowers give a count of three.
		return flowers == null || flowers.size() == 0 ? 1 : flowers.size();
	}

	@Override
	public Object getItem(int arg0) {
		return flowers.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int arg0, View convertView, ViewGroup arg2) {
		View view_ = null;
		if (loading) {
			if (this.progressView == null) {
				this.progressView = this.createProgressView();
			}
			view_ = this.progressView;
		} else if (flowers == null) {
			if (this.errorView == null) {
				this.errorView = this.createErrorView();
			}
			view_ = this.errorView;
		} else if (flowers.size() == 0) {
			if (this.emptyView == null) {
				this.emptyView = this.createEmptyView();
			}
			view_ = this.emptyView;
		} else {
			UserFlower flower = flowers.get(arg0);
			// convertView is not reused here, because a recycled view could be one of the cached
			// placeholders, which lacks these row ids.
			convertView = inflater.inflate(R.layout.ranking_row, arg2, false);
			view_ = convertView;
			ImageView logo = (ImageView) convertView
					.findViewById(R.id.user_flower_logos);
			ImageLoader.getInstance().displayImage(LotteryApplication.getLotteryLogoUrl() + flower.getIcon() ,logo,
					LotteryApplication.buildImageOptions(80));
			((TextView) convertView.findViewById(R.id.user_flower_name))
					.setText(flower.getNames());
			TextView flowCount = (TextView) convertView
					.findViewById(R.id.user_flower_desc);
			// The points value gets two decimals, so 12.5 becomes 12.50, and it sits with the win
			// rate inside orange font tags that Html.fromHtml renders.
			String jf = String.format("%.2f", flower.getJfNum());
			String content = "胜率：<font color='#FF9E00'>" + flower.getSL()
					+ "%</font>  中奖：<font color='#FF9E00'>" + jf
					+ "</font>积分";
			flowCount.setText(Html.fromHtml(content));
			TextView praisebtn = (TextView) convertView
					.findViewById(R.id.user_flower_ranking);

			content = "总成绩：" + flower.getTjNum() + "发 "+flower.getZjNum()+"中";
			praisebtn.setText(content);

		}

		return view_;
	}

	private final class ViewHolder {
		public LinearLayout container;
		public ImageView logo;
	}

	/**
	 * Removes the entry from the shown list and redraws, then issues a UserDataRequest load for
	 * that user's uid with the argument 1.
	 */
	private void removeFlower(UserFlower flower) {
		flowers.remove(flower);
		this.notifyDataSetChanged();
		UserDataRequest req = new UserDataRequest();
		req.load(flower.getUid(), 1);
	}

}
