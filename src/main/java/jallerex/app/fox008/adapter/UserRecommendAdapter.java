/*
 * Lists a user's recommendations grouped by day, building every row in code instead of inflating a
 * layout. Each row is a vertical LinearLayout that starts with either a date header or a one-pixel
 * divider. A horizontal line follows, holding the user name, a one-line title that takes the spare
 * width, and a time. Whether a row opens a new day depends on comparing its days string with the
 * previous item's, so the grouping assumes the list is already ordered by day. The loading, null
 * and empty states use the same single-slot status views, driven by setLoading and setRecommends.
 */
package jallerex.app.fox008.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import jallerex.app.fox008.LotteryApplication;
import jallerex.app.fox008.R;
import jallerex.app.fox008.model.UserRecommend;
import jallerex.app.fox008.widget.ViewFactory;

public class UserRecommendAdapter extends BaseAdapter {
	ArrayList<UserRecommend> recommends;
	Context context;
	private final LayoutInflater inflater;
	private boolean loading;
	private View errorView;
	private View emptyView;
	private View loadingView;

	public UserRecommendAdapter(Context context) {

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		this.context = context;
	}

	public void setRecommends(ArrayList<UserRecommend> recommends) {
		this.recommends = recommends;
		loading = false;
		notifyDataSetChanged();
	}

	/**
	 * Always drops the list, so setLoading(false) leaves it null and the errorView field's view is
	 * shown until setRecommends runs.
	 */
	public void setLoading(boolean loading) {
		this.recommends = null;
		this.loading = loading;
		notifyDataSetChanged();
	}

	protected View createLoadingView() {
		return ViewFactory.createNetworkErrorView(context);
	}

	@Override
	public int getCount() {
		// One slot stands in for the loading, null and empty states.
		return loading || recommends == null || recommends.size() == 0 ? 1
				: recommends.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	protected View createErrorView() {
		return ViewFactory.createLoadingView(context);
	}

	protected View createEmptyView() {
		return ViewFactory.createEmptyView(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is never reused for data rows; a new view tree is built on every call.
		View result = convertView;

		if (loading) {
			if (loadingView == null) {
				loadingView = createLoadingView();
			}
			result = loadingView;
		} else if (recommends == null) {
			if (errorView == null) {
				errorView = createErrorView();
			}
			result = errorView;
		} else if (recommends.size() == 0) {
			if (emptyView == null) {
				emptyView = createEmptyView();
			}
			result = emptyView;
		} else {
			UserRecommend recommend = recommends.get(position);
			// The first row compares against an empty string, so it always gets a header unless
			// its own days value is empty.
			String oldDays = "";
			if (position > 0) {
				UserRecommend oldRecommend = recommends.get(position - 1);
				oldDays = oldRecommend.getDays();
			}
			/*
			 * 列表中单行内容的父申明 结构： 
			 * 包括 
			 * 1.日期显示的父布局 
			 * 2.单行显示项的 父布局
			 */
			LinearLayout rowParent = (LinearLayout) new LinearLayout(context);
			result = rowParent;
			// 用户行的上下内边距
			int datapudding = 9;
			// Each padding is given in dp and converted to pixels for this context's display
			// density.
			datapudding = LotteryApplication.convertDpToPx(datapudding, context);
			// 日期文本的上、右、下内边距
			int dataTextPaddding = 6;
			dataTextPaddding = LotteryApplication.convertDpToPx(
					dataTextPaddding, context);
			// 左边距
			int listpadding = 20;
			listpadding = LotteryApplication.convertDpToPx(listpadding, context);

			LinearLayout timeParent = new LinearLayout(context);
			// A new day gets a tinted header holding the days text. A repeated day gets a
			// one-pixel line indented by the left padding; e.g. the second and third rows of one
			// day each start with such a line.
			if (!oldDays.equals(recommend.getDays())) {
				timeParent.setBackgroundColor(context.getResources().getColor(
						R.color.fxbg2));
				TextView days = new TextView(context);
				days.setTextColor(context.getResources().getColor(
						R.color.fxborder));
				days.setPadding(listpadding, dataTextPaddding, dataTextPaddding,
						dataTextPaddding);
				days.setText(recommend.getDays());
				timeParent.addView(days);
			} else {
				timeParent.setBackgroundColor(context.getResources().getColor(
						R.color.usercenter_split));
				LinearLayout.LayoutParams timeParentParm = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, 1);
				timeParentParm.setMargins(listpadding, 0, 0, 0);
				timeParent.setLayoutParams(timeParentParm);
			}
			// Vertical order puts the header or divider above the user line added at the end.
			rowParent.setOrientation(LinearLayout.VERTICAL);
			rowParent.addView(timeParent);
			LinearLayout userParent = new LinearLayout(context);
			userParent.setPadding(listpadding, datapudding, listpadding,
					datapudding);
			userParent.setOrientation(LinearLayout.HORIZONTAL);
			TextView name = new TextView(context);
			name.setText(recommend.getUserName());
			name.setTextColor(Color.parseColor("#FF007AFF"));
			userParent.addView(name);
			int titlePadding = 10;
			titlePadding = LotteryApplication.convertDpToPx(titlePadding,
					context);
			TextView title = new TextView(context);
			// Width 0 with weight 1 lets the title fill the space left by the name and time, and
			// setLines(1) keeps it to one line.
			LinearLayout.LayoutParams parm = new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			parm.weight = 1;
			title.setLines(1);
			title.setLayoutParams(parm);
			title.setText(recommend.getName());
			title.setTextColor(context.getResources().getColor(
					R.color.desccolor));
			title.setPadding(titlePadding, 0, titlePadding, 0);
			userParent.addView(title);
			TextView hour = new TextView(context);
			hour.setText(recommend.getTimes());
			hour.setTextColor(context.getResources().getColor(R.color.desccolor));
			userParent.addView(hour);
			rowParent.addView(userParent);
		}

		return result;
	}

}
