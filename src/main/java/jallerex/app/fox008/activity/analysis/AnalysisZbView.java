/*
 * Shows one match's analysis list inside a sticky-header list view and loads its data from
 * AnalysisRequest. bindView stores the match key, request type and match, and returns the root
 * layout. loadData must come after bindView: it shows the progress dialog and requests status 2.
 * onLotteryRequestCompleted removes the loading layer and, on success, fills or refreshes the
 * AnalysisZBAdapter; on failure it shows the error layer instead. The header tab listener attached
 * to the adapter asks for statuses 2, 0 or 1 again, and each answer comes back through the same
 * callback.
 */
package jallerex.app.fox008.activity.analysis;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import jallerex.app.fox008.R;
import jallerex.app.fox008.adapter.AnalysisZBAdapter;
import jallerex.app.fox008.response.ApiResponse;
import jallerex.app.fox008.model.AnalysisMatch;
import jallerex.app.fox008.model.AnalysisZB;
import jallerex.app.fox008.request.AnalysisRequest;
import jallerex.app.fox008.request.LotteryRequest;
import jallerex.app.fox008.request.LotteryRequestObserver;
import jallerex.app.fox008.widget.ViewFactory;
import jallerex.app.fox008.widget.dialog.MessageDialog;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class AnalysisZbView implements View.OnClickListener, LotteryRequestObserver<AnalysisZB> {

	private final Context context;
	AnalysisMatch match;
	public boolean loading = false;
	AnalysisZB analysisData;
	StickyListHeadersListView listView;
	RelativeLayout rootLayout;
	View errorView, loadingView;
	Dialog progressDialog;
	/**
	 * Starts true and is returned by onHeadThree; only a response with non-null data clears it.
	 */
	private boolean failed = true;
	/**
	 * firstLoad and mode work together: the first null answer sets mode to 1 and retries once with
	 * status 0. mode is read only when the adapter is first created.
	 */
	private boolean firstLoad = true;
	private int mode = 0;
	String matchKey;
	int requestType;
	public static final String TAG = "AnalysisiZBView";
	AnalysisZBAdapter adapter;

	public AnalysisZbView(Context context) {
		this.context = context;
		initViews();
	}

	private void initViews() {
		rootLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.analysis_detail_zhanbao_list, null);
		errorView = ViewFactory.createNetworkErrorView(context, true);
		errorView.setBackgroundColor(context.getResources().getColor(R.color.white));
		rootLayout.addView(errorView);
		errorView.setVisibility(View.GONE);
		// This layer is inserted at index 0 and is removed on the first completed request.
		loadingView = ViewFactory.createNetworkErrorView(context);
		rootLayout.addView(loadingView, 0);
		listView = (StickyListHeadersListView) rootLayout.findViewById(R.id.list);
		progressDialog = new MessageDialog(context, "", "正在加载...", 1002).dialog;
	}

	@Override
	public void onClick(View v) {
	}

	public StickyListHeadersListView onHeadOne() {

		return listView;
	}

	/**
	 * Only stores the keys used by every later request, so it must be called before loadData or
	 * any tab request.
	 */
	public View bindView(String matchKey, int requestType, AnalysisMatch m) {
		this.match = m;
		this.matchKey = matchKey;
		this.requestType = requestType;
		return rootLayout;
	}

	public void loadData() {
		loading = true;
		progressDialog.show();
		this.requestAnalysis(matchKey, requestType, 2);
	}

	private void requestAnalysis(String matchKey, int requestType, int status) {
		AnalysisRequest request = new AnalysisRequest();
		request.setObserver(this);
		request.loadLineWithType(matchKey, requestType, status);
	}

	@Override
	public void onLotteryRequestCompleted(LotteryRequest<AnalysisZB> request, ApiResponse<AnalysisZB> result) {

		rootLayout.removeView(loadingView);

		if (result.isSuccess()) {
			analysisData = result.getData();
			if (analysisData == null) {
				Log.d(TAG, "100??");
				// Example: a first load with status 2 that returns null data is retried with
				// status 0 and mode 1. A second null answer shows an empty or failed list instead
				// of retrying again.
				if (firstLoad) {
					mode = 1;
					firstLoad = false;
					this.requestAnalysis(matchKey, requestType, 0);
				} else {
					if (progressDialog.isShowing())
						progressDialog.dismiss();
					failed = true;
					updateAdapter();
				}
			} else {
				firstLoad = false;
				failed = false;
				updateAdapter();
				// The adapter is updated at once, while the dialog closes 500 ms later through
				// DismissTask.
				new Handler().postDelayed(new DismissTask(this), 500);

			}

		} else {
			// A failed request leaves the adapter and the current data untouched and only shows
			// the error layer.
			if (progressDialog.isShowing())
				progressDialog.dismiss();
			failed = true;
			errorView.setVisibility(View.VISIBLE);
		}

	}

	public boolean onHeadThree() {
		return failed;
	}

	private void updateAdapter() {

		// The first call builds the adapter with the current mode and hooks up the tab listener.
		// Later calls only pass new data, so a later mode change does not reach the adapter.
		if (adapter == null) {
			adapter = new AnalysisZBAdapter(context, analysisData, match, mode);
			listView.setAdapter(adapter);
			adapter.setHeadListener(new AdapterListener());
		} else {
			adapter.setData(analysisData);
		}
	}

	/**
	 * Each header tab re-requests the same match with its own status (2, 0, 1) and shows the
	 * dialog. By then firstLoad is false, so a null answer is not retried.
	 */
	class AdapterListener implements AnalysisZBAdapter.HeadTabListener {

		@Override
		public void onHeadOne() {
			requestAnalysis(matchKey, requestType, 2);
			progressDialog.show();
		}

		@Override
		public void onHeadTwo() {
			requestAnalysis(matchKey, requestType, 0);
			progressDialog.show();
		}

		@Override
		public void onHeadThree() {
			requestAnalysis(matchKey, requestType, 1);
			progressDialog.show();
		}

	}

	/**
	 * Converts using the screen density, truncating the result; for example, 10 dp at density 2.0
	 * gives 20 px.
	 */
	protected int dpToPx(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) dp, context.getResources()
				.getDisplayMetrics());
	}

	public View getRootLayout() {

		return this.rootLayout;
	}

}
