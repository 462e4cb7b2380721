/*
 * Shows the stored user's points and their history, loaded page by page through one
 * GradeDetailRequest. onRefresh and onLoadMore only set the page number on the request; each reply
 * starts a new list on page 1 or appends to it before the whole list goes to the adapter. A footer
 * shows while more pages remain.
 */
package jallerex.app.fox008.activity.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import jallerex.app.fox008.BaseFragment;
import jallerex.app.fox008.LotteryApplication;
import jallerex.app.fox008.R;
import jallerex.app.fox008.adapter.UserGradeAdapter;
import jallerex.app.fox008.model.UserGrade;
import jallerex.app.fox008.request.GradeDetailRequest;
import jallerex.app.fox008.request.LotteryRequest;
import jallerex.app.fox008.request.LotteryRequestObserver;
import jallerex.app.fox008.response.ApiResponse;
import jallerex.app.fox008.util.JsonUtils;
import jallerex.app.fox008.widget.RefreshableView;
import jallerex.app.fox008.widget.SildingFinishLayout;

/**
 * 积分明细: the current points and the paged points history (206), grouped by day. Page 1 replaces
 * the list and later pages append to it. Slide right to close.
 */
public class PointsFragment extends BaseFragment implements LotteryRequestObserver<String>,
		RefreshableView.OnRefreshListener, SildingFinishLayout.OnSlidingFinishListener {

	RefreshableView refreshView;
	UserGradeAdapter adapter;
	GradeDetailRequest request;
	View footerView;
	ArrayList<UserGrade> grades;
	int pageIndex;
	int totalPages;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.user_grade, container, false);
		refreshView = (RefreshableView) rootView.findViewById(R.id.refreshable_view);
		request = new GradeDetailRequest();
		request.setObserver(this);

		ListView listView = (ListView) rootView.findViewById(R.id.user_trade_listView);
		adapter = new UserGradeAdapter(getMainActivity());
		// Starts hidden; the reply handler shows it only while pages remain.
		footerView = inflater.inflate(R.layout.foot_to_refresh, null, true);
		footerView.setVisibility(View.GONE);
		// Added before setAdapter, which older ListView versions require.
		listView.addFooterView(footerView);
		listView.setAdapter(adapter);

		TextView currentPoints = (TextView) rootView.findViewById(R.id.user_trade_zw);
		// Read from the stored user once when the view is built; replies do not change it.
		currentPoints.setText("" + LotteryApplication.loadUser().getGrade());

		// The layout root must be a SildingFinishLayout or this cast fails; the list is the touch
		// view so the slide is seen over it.
		SildingFinishLayout slidingLayout = (SildingFinishLayout) rootView;
		slidingLayout.setTouchView(listView);
		slidingLayout.setOnSildingFinishListener(this);

		refreshView.setOnRefreshListener(this, 0);
		refreshView.refresh();
		return rootView;
	}

	@Override
	public void onRefresh() {
		pageIndex = 1;
		request.setPageNo(pageIndex);
	}

	/**
	 * Asks for the next page while one is left.
	 */
	@Override
	public void onLoadMore() {
		// totalPages is 0 until a reply arrives, so nothing past page 1 is asked for before then.
		if (pageIndex < totalPages) {
			pageIndex++;
			request.setPageNo(pageIndex);
		}
	}

	/**
	 * The payload is a '-quoted array of rows, read like the fund history: 2 points, 3 name, 4
	 * time.
	 */
	@Override
	public void onLotteryRequestCompleted(LotteryRequest<String> lotteryRequest, ApiResponse<String> response) {
		refreshView.finishRefreshing();
		if (response.isSuccess()) {
			totalPages = response.getTotalPages();
			// Page 1 starts a new list: 20 rows on page 1 and 20 on page 2 give 40 in the adapter.
			if (pageIndex == 1 || grades == null)
				grades = new ArrayList<UserGrade>();
			// Single quotes become double quotes so the payload parses as JSON arrays of strings.
			String[][] rows = JsonUtils.fromJson(response.getData().replace("'", "\""), String[][].class);
			if (rows != null) {
				for (String[] row : rows) {
					grades.add(new UserGrade(row));
				}
			}
			adapter.setGrades(grades);
			// totalPages 3 at page 1 with 20 rows shows the footer; at page 3, or with no rows, it
			// is hidden.
			footerView.setVisibility(totalPages > pageIndex && grades.size() > 0 ? View.VISIBLE : View.GONE);
		} else {
			// On failure the collected rows stay and the adapter goes to its loading state.
			adapter.setLoading(true);
		}
	}

	@Override
	public void onFinish() {
		refreshMain();
	}
}
