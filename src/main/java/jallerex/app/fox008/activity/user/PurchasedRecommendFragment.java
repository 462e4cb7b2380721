/*
 * Lists the recommendations the user bought, page by page through one TradeListRequest. onRefresh
 * and onLoadMore set the page number, and each reply starts a new list on page 1 or appends to it,
 * then passes the whole list to the adapter and shows the footer while pages remain. A row click
 * opens that recommendation's detail; a pull to close calls refreshMain.
 */
package jallerex.app.fox008.activity.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

import jallerex.app.fox008.BaseFragment;
import jallerex.app.fox008.R;
import jallerex.app.fox008.adapter.UserRecommendAdapter;
import jallerex.app.fox008.model.UserRecommend;
import jallerex.app.fox008.request.LotteryRequest;
import jallerex.app.fox008.request.LotteryRequestObserver;
import jallerex.app.fox008.request.TradeListRequest;
import jallerex.app.fox008.response.ApiResponse;
import jallerex.app.fox008.util.JsonUtils;
import jallerex.app.fox008.widget.RefreshableView;

/**
 * 已购推荐: the recommendations the user bought (205, paged), grouped by day. A row opens the
 * recommendation; the right button goes back.
 */
public class PurchasedRecommendFragment extends BaseFragment implements LotteryRequestObserver<String>,
		RefreshableView.OnRefreshListener, RefreshableView.OnPullToCloseListener,
		AdapterView.OnItemClickListener, View.OnClickListener {

	RefreshableView refreshView;
	UserRecommendAdapter adapter;
	TradeListRequest request;
	View footerView;
	/**
	 * Rows gathered since the last refresh; row clicks index into it.
	 */
	ArrayList<UserRecommend> recommends;
	int pageIndex;
	int totalPages;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.user_buyrecommend, container, false);
		setTitle("已购推荐");
		refreshView = (RefreshableView) rootView.findViewById(R.id.refreshable_view);
		request = new TradeListRequest();
		request.setObserver(this);

		ListView listView = (ListView) rootView.findViewById(R.id.user_trade_listView);
		adapter = new UserRecommendAdapter(getMainActivity());
		// The footer starts hidden and is added before setAdapter; the reply handler shows it
		// while pages remain.
		footerView = inflater.inflate(R.layout.foot_to_refresh, null, true);
		footerView.setVisibility(View.GONE);
		listView.addFooterView(footerView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		rootView.findViewById(R.id.right).setOnClickListener(this);

		refreshView.setOnRefreshListener(this, 0);
		refreshView.setPullToCloseListener(this);
		refreshView.refresh();
		return rootView;
	}

	@Override
	public void onRefresh() {
		pageIndex = 1;
		request.setPageNo(pageIndex);
	}

	@Override
	public void onLoadMore() {
		// Stops at the last page; totalPages is 0 before any reply, so nothing past page 1 is
		// asked for.
		if (pageIndex < totalPages) {
			pageIndex++;
			request.setPageNo(pageIndex);
		}
	}

	/**
	 * The payload is a '-quoted array of rows in UserRecommend's second layout: 0 recommendation
	 * id, 1 time, 2 title, 3 author, 5 won.
	 */
	@Override
	public void onLotteryRequestCompleted(LotteryRequest<String> lotteryRequest, ApiResponse<String> response) {
		// Runs before the success check, so a failed reply also ends the refresh indicator.
		refreshView.finishRefreshing();
		if (response.isSuccess()) {
			totalPages = response.getTotalPages();
			// Page 1 starts a new list and later pages append: 15 rows, then 10, give 25.
			if (pageIndex == 1 || recommends == null)
				recommends = new ArrayList<UserRecommend>();
			// Single quotes become double quotes so the payload parses as JSON arrays of strings.
			String[][] rows = JsonUtils.fromJson(response.getData().replace("'", "\""), String[][].class);
			if (rows != null) {
				for (String[] row : rows) {
					recommends.add(new UserRecommend(row, true));
				}
			}
			adapter.setRecommends(recommends);
			// At page 2 of 4 with rows the footer shows; at page 4, or with no rows, it is hidden.
			footerView.setVisibility(totalPages > pageIndex && recommends.size() > 0 ? View.VISIBLE : View.GONE);
		} else {
			// On failure the collected rows stay and the adapter goes to its loading state.
			adapter.setLoading(true);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions outside the collected list are ignored, which covers clicks before any page
		// has arrived.
		if (recommends != null && position < recommends.size()) {
			getMainActivity().showRecommendDetail(recommends.get(position).getuId());
		}
	}

	@Override
	public void onClick(View v) {
		getMainActivity().goBack();
	}

	@Override
	public void onPullToClose() {
		refreshMain();
	}
}
