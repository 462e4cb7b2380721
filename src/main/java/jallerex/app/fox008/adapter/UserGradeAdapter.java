/*
 * Lists grade records grouped by day, or a single status row when there is nothing to list.
 * setGrades and setLoading switch the state and refresh the list. getView builds every row from
 * scratch: it adds a day header whenever a record's day differs from the row before it, and a thin
 * inset divider otherwise. Below that it adds a cell with the grade, the names and the times.
 */
package jallerex.app.fox008.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import jallerex.app.fox008.LotteryApplication;
import jallerex.app.fox008.R;
import jallerex.app.fox008.model.UserGrade;
import jallerex.app.fox008.widget.ViewFactory;

public class UserGradeAdapter extends BaseAdapter {

	private View errorView;
	private View emptyView;
	private boolean loading;
	/**
	 * Null means there is no data yet; getView reads both the current row and the row before it
	 * from this list.
	 */
	ArrayList<UserGrade> grades;
	Context context;
	private final LayoutInflater inflater;

	public UserGradeAdapter(Context context) {
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
	}

	public void setGrades(ArrayList<UserGrade> grades) {
		this.grades = grades;
		loading = false;
		notifyDataSetChanged();
	}

	/**
	 * Clears the grades, so passing false shows the loading view.
	 */
	public void setLoading(boolean loading) {
		grades = null;
		this.loading = loading;
		notifyDataSetChanged();
	}

	protected View createErrorView() {
		return ViewFactory.createNetworkErrorView(context);
	}

	protected View createEmptyView() {
		return ViewFactory.createEmptyView(context);
	}

	/**
	 * Reports one row in each status case, so a status view can be shown.
	 */
	@Override
	public int getCount() {
		if (loading || grades == null || grades.size() == 0)
			return 1;
		return grades.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	protected View createLoadingView() {
		return ViewFactory.createLoadingView(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (loading) {
			if (errorView == null) {
				errorView = createErrorView();
			}
			return errorView;
		}
		if (grades == null) {
			if (loadingView == null) {
				loadingView = createLoadingView();
			}
			return loadingView;
		}
		if (grades.size() == 0) {
			if (emptyView == null) {
				emptyView = createEmptyView();
			}
			return emptyView;
		}
		// Rows are compared by their day string; the first row has no predecessor, so it is
		// compared with an empty string.
		UserGrade grade = grades.get(position);
		
		// a day header is shown only where the day differs from the previous row
		String preDay = position > 0 ? grades.get(position - 1).getDays() : "";
		// A new row is built on every call and convertView is ignored, so no recycled row can
		// carry a header or a divider from another position.
		convertView = new LinearLayout(context);
		int dpPading = LotteryApplication.convertDpToPx(9, context);
		int dpPadingS = LotteryApplication.convertDpToPx(6, context);
		int headleft = LotteryApplication.convertDpToPx(20, context);
		LinearLayout dayContainer = new LinearLayout(context);
		// Example: with the days A, A, B, rows 0 and 2 get headers, while row 1 gets the divider.
		if (!preDay.equals(grade.getDays())) {
			dayContainer.setBackgroundColor(context.getResources().getColor(
					R.color.fxbg2));
			TextView time2 = new TextView(context);
			time2.setTextColor(context.getResources().getColor(
					R.color.fxborder));
			time2.setPadding(headleft, dpPadingS, dpPadingS, dpPadingS);
			time2.setText(grade.getDays());
			dayContainer.addView(time2);
		} else {
			dayContainer.setBackgroundColor(context.getResources().getColor(
					R.color.usercenter_split));
			// The divider is 1 pixel high and starts headleft (20 dp) from the left edge, which
			// lines it up with the grade column's margin.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, 1);
			lp.setMargins(headleft, 0, 0, 0);
			dayContainer.setLayoutParams(lp);
		}
		((LinearLayout) convertView).setOrientation(LinearLayout.VERTICAL);
		((LinearLayout) convertView).addView(dayContainer);
		LinearLayout dayCell = new LinearLayout(context);
		dayCell.setOrientation(LinearLayout.HORIZONTAL);
		TextView grad = new TextView(context);
		grad.setText(grade.getGrade()+"");
		// Positive grades use the greens color, while zero and negative grades use desccolor, so a
		// grade of 3 gets greens and a grade of 0 gets desccolor.
		grad.setTextColor(grade.getGrade()>0?context.getResources().getColor(R.color.greens):context.getResources().getColor(R.color.desccolor));
		// The grade and times columns are fixed at 60 dp, and the names column takes the remaining
		// width through weight 1.
		LinearLayout.LayoutParams gradlp = new LinearLayout.LayoutParams(
				LotteryApplication.convertDpToPx(60, context),
				LayoutParams.WRAP_CONTENT);
		gradlp.setMargins(headleft, dpPading, dpPading, dpPading);
		grad.setLayoutParams(gradlp);
		dayCell.addView(grad);
		TextView names = new TextView(context);
		names.setText(grade.getNames());
		names.setTextColor(context.getResources().getColor(
				R.color.usercenter_text));
		LinearLayout.LayoutParams lpName = new LinearLayout.LayoutParams(0,
				LayoutParams.WRAP_CONTENT);
		lpName.weight = 1.0f;
		lpName.setMargins(dpPading, dpPading, dpPading, dpPading);
		names.setLayoutParams(lpName);
		dayCell.addView(names);
		TextView times = new TextView(context);
		times.setText(grade.getTimes());
		times.setTextColor(context.getResources().getColor(
				R.color.usercenter_text));
		LinearLayout.LayoutParams lpTime = new LinearLayout.LayoutParams(
				LotteryApplication.convertDpToPx(60, context),
				LayoutParams.WRAP_CONTENT);
		lpTime.setMargins(dpPading, dpPading, dpPading, dpPading);
		times.setLayoutParams(lpTime);
		dayCell.addView(times);
		((LinearLayout) convertView).addView(dayCell);
		return convertView;
	}

	/**
	 * Cached loading view, created on first need in the same way as the error and empty views.
	 */
	private View loadingView;
}
