/*
 * Lists the experts the logged-in user follows, one page at a time through a single
 * UserNewestRecommendRequest. onRefresh and onLoadMore pick the page and call load; each reply
 * starts a new list on page 1 or appends to it, then hands the whole list to the adapter. Pulling
 * to close calls refreshMain.
 */
package jallerex.app.fox008.activity.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;

import jallerex.app.fox008.BaseFragment;
import jallerex.app.fox008.LotteryApplication;
import jallerex.app.fox008.R;
import jallerex.app.fox008.adapter.UserFlowerAdapter;
import jallerex.app.fox008.model.UserFlower;
import jallerex.app.fox008.request.LotteryRequest;
import jallerex.app.fox008.request.LotteryRequestObserver;
import jallerex.app.fox008.request.UserNewestRecommendRequest;
import jallerex.app.fox008.response.ApiResponse;
import jallerex.app.fox008.util.JsonUtils;
import jallerex.app.fox008.widget.RefreshableView;

/**
 * 我的关注: the experts the user follows, with their latest record (207, paged, for the logged-in
 * user). Each row can cancel the follow through UserFlowerAdapter.
 */
public class FocusFragment extends BaseFragment implements LotteryRequestObserver<String>,
		RefreshableView.OnRefreshListener, RefreshableView.OnPullToCloseListener {

	RefreshableView refreshView;
	UserFlowerAdapter adapter;
	UserNewestRecommendRequest request;
	/**
	 * Rows gathered over every page loaded since the last refresh.
	 */
	ArrayList<UserFlower> flowers;
	int pageIndex;
	/**
	 * Set from each successful reply; while it is 0, before any reply, onLoadMore loads nothing.
	 */
	int totalPages;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.user_flower, container, false);
		refreshView = (RefreshableView) rootView.findViewById(R.id.refreshable_view);
		ListView listView = (ListView) rootView.findViewById(R.id.listView);
		adapter = new UserFlowerAdapter(getMainActivity());
		listView.setAdapter(adapter);

		request = new UserNewestRecommendRequest();
		request.setObserver(this);
		refreshView.setOnRefreshListener(this, 0);
		refreshView.setPullToCloseListener(this);
		refreshView.refresh();
		return rootView;
	}

	@Override
	public void onRefresh() {
		pageIndex = 1;
		// The user id is read from the stored user at each load, and the last argument is always
		// empty.
		request.load(pageIndex, LotteryApplication.loadUser().getuId(), "");
	}

	@Override
	public void onLoadMore() {
		if (pageIndex < totalPages) {
			pageIndex++;
			request.load(pageIndex, LotteryApplication.loadUser().getuId(), "");
		}
	}

	/**
	 * The payload is an array of rows in UserFlower's first layout (0 id, 1 name, 4 stars, 8
	 * badge, 10 recent record), quoted with ' like the other user lists.
	 */
	@Override
	public void onLotteryRequestCompleted(LotteryRequest<String> lotteryRequest, ApiResponse<String> response) {
		refreshView.finishRefreshing();
		if (response.isSuccess()) {
			totalPages = response.getTotalPages();
			// 10 rows on page 1 and 10 more on page 2 leave 20 in the adapter.
			if (pageIndex == 1 || flowers == null)
				flowers = new ArrayList<UserFlower>();
			// Single quotes become double quotes so the payload parses as JSON; a ' inside a value
			// is turned as well.
			String[][] rows = JsonUtils.fromJson(response.getData().replace("'", "\""), String[][].class);
			if (rows != null) {
				for (String[] row : rows) {
					// Each row is copied into its own ArrayList for UserFlower.
					flowers.add(new UserFlower(new ArrayList<String>(Arrays.asList(row))));
				}
			}
			adapter.setFlowers(flowers);
		} else {
			// On failure the rows already shown stay and the adapter goes to its error state.
			adapter.setError(true);
		}
	}

	@Override
	public void onPullToClose() {
		refreshMain();
	}
}
