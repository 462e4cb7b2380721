/*
 * Shows the user's grade and a paged list of guess details loaded through one
 * GuessIntegralRequest. PageRefreshListener sets page and asks the request for it, and each
 * response reaches onLotteryRequestCompleted, which replaces details on page 1 and appends
 * otherwise. The list is repainted only while pendingRefresh is true, a flag set by visibility
 * changes and by the posted ShowRefreshRunnable and ReloadRunnable, so data can arrive before it
 * is shown. Tapping a detail row opens GuessDetailFragment, and finishing the slide gesture calls
 * refreshMain.
 */
package jallerex.app.fox008.activity.game;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import jallerex.app.fox008.BaseFragment;
import jallerex.app.fox008.LotteryApplication;
import jallerex.app.fox008.R;
import jallerex.app.fox008.adapter.UserIntegralAdapter;
import jallerex.app.fox008.response.ApiResponse;
import jallerex.app.fox008.model.GuessDetail;
import jallerex.app.fox008.model.GuessIntegralModel;
import jallerex.app.fox008.request.GuessIntegralRequest;
import jallerex.app.fox008.request.LotteryRequest;
import jallerex.app.fox008.request.LotteryRequestObserver;
import jallerex.app.fox008.widget.RefreshableView;
import jallerex.app.fox008.widget.SildingFinishLayout;

public class UserGradeFragment extends BaseFragment implements AdapterView.OnItemClickListener,
		LotteryRequestObserver<GuessIntegralModel>,SildingFinishLayout.OnSlidingFinishListener{

	RefreshableView refreshView;

	/**
	 * Gate for repainting: onLotteryRequestCompleted only calls refreshList while this is true.
	 */
	boolean pendingRefresh;

	boolean loading = false;

	View footerView;

	UserIntegralAdapter adapter;

	/**
	 * page is the last page requested through PageRefreshListener; totalPages is taken from each
	 * successful response.
	 */
	int page, totalPages;

	ArrayList<GuessDetail> details;

	 String label;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView= inflater.inflate(R.layout.user_grade, container, false);
		
		refreshView = (RefreshableView) rootView
				.findViewById(R.id.refreshable_view);

		// The same request object serves every page load made through PageRefreshListener.
		GuessIntegralRequest request = new GuessIntegralRequest();
		request.setObserver(this);

		final ListView tradeListView = (ListView) rootView
				.findViewById(R.id.user_trade_listView);
		adapter = new UserIntegralAdapter(getMainActivity());

		// The load-more footer starts hidden; refreshList shows it only while more pages remain.
		footerView = inflater.inflate(R.layout.foot_to_refresh, null, true);
		footerView.setVisibility(View.GONE);

		tradeListView.addFooterView(footerView);

		tradeListView.setAdapter(adapter);
		tradeListView.setOnItemClickListener(this);

		TextView userGradeTextView = (TextView) rootView
				.findViewById(R.id.user_trade_zw);

		userGradeTextView.setText("0");
		refreshView.setOnRefreshListener(new PageRefreshListener(this, request), 0);

		// After the medium animation time, flags a refresh and repaints if data has already
		// arrived.
		new Handler().postDelayed(new ShowRefreshRunnable(
				this), getMainActivity().getResources().getInteger(
				R.integer.config_mediumAnimTime));
		
		
		//左滑返回它的监听
		SildingFinishLayout mSildingFinishLayout = (SildingFinishLayout) rootView;
		
		
		mSildingFinishLayout.setTouchView(tradeListView);
		
		mSildingFinishLayout.setOnSildingFinishListener(this);
		
		
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (null != parent) {
		    parent.removeAllViewsInLayout();
		    Log.v("huahua", "fragment1-->移除已存在的View");
		}
		return rootView;
	}

	@Override
	public void onUserVisibilityChanged(boolean isVisibleToUser) {
		pendingRefresh = isVisibleToUser;
		if (rootView != null) {
			final TextView userGradeTextView = (TextView) rootView
					.findViewById(R.id.user_trade_zw);
			userGradeTextView.setText(LotteryApplication.loadUser().getGrade() + "");
		}
		loaded = true;
		// Before onCreateView sets refreshView, the call retries itself after 100 ms with the same
		// flag, repeating until the view exists.
		if (refreshView == null)

			new Handler().postDelayed(new RetryLoadRunnable(
					this, isVisibleToUser), 100);

		else {

			// The delayed ReloadRunnable repaints the data fetched by the refresh started right
			// after it.
			new Handler().postDelayed(new ReloadRunnable(
					this), getMainActivity().getResources().getInteger(
					R.integer.config_mediumAnimTime));

			refreshView.refresh();
		}
	}

	@Override
	public void onLotteryRequestCompleted(LotteryRequest<GuessIntegralModel> lr,
			ApiResponse<GuessIntegralModel> dr) {
		if (dr.isSuccess()) {

			totalPages = dr.getTotalPages();

			// A response while page is 1 starts a new list; later pages append to it.
			if (page == 1) {
				details = new ArrayList<GuessDetail>();
			}
			GuessIntegralModel model = dr.getData();

			details.addAll(model.getList());

			if (pendingRefresh)
				refreshList();
		} else {
			// On failure the adapter is flagged with an error and the refresh indicator stops,
			// while details keep their old contents.
			adapter.setError(true);
			refreshView.finishRefreshing();
		}
	}

	public void refreshList() {
		refreshView.finishRefreshing();
		adapter.setDetails(details);
		// With 3 pages and page 1 loaded the footer shows; at page 3, or with no details, it is
		// hidden.
		if (totalPages <= page) {
			footerView.setVisibility(View.GONE);
		} else if (details.size() == 0) {
			footerView.setVisibility(View.GONE);
		} else if (totalPages > 1) {
			footerView.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int type = adapter.getItemViewType(position);
		// Rows of type 2 are read as a Message whose obj is the GuessDetail passed to
		// GuessDetailFragment; other row types do nothing.
		if (type == 2) {
			Message uiMsg = (Message) adapter.getItem(position);
			if (uiMsg != null) {
				GuessDetail detail = (GuessDetail) uiMsg.obj;
				GuessDetailFragment fragment = new GuessDetailFragment();
				Bundle bundle = new Bundle();
				bundle.putSerializable(GuessDetail.class.getName(), detail);

				fragment.setArguments(bundle);
				showFragment(fragment);

			}
		}

	}

	
	
	@Override
	public void onFinish() {
		refreshMain();
	}

}
