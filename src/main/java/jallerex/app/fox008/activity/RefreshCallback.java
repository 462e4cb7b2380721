/*
 * Connects the refreshable view to the home request: each refresh executes the same HomeRequest
 * again, and its observer HomeFragment gets the reply. Load-more does nothing.
 */
package jallerex.app.fox008.activity;

import jallerex.app.fox008.request.HomeRequest;
import jallerex.app.fox008.widget.RefreshableView;

class RefreshCallback implements RefreshableView.OnRefreshListener {
	final HomeFragment fragment;
	final HomeRequest request;
	RefreshCallback(HomeFragment fragment,
			HomeRequest request) {
		this.fragment = fragment;
		this.request = request;
	}

	@Override
	public void onRefresh() {
		request.execute();
	}

	@Override
	public void onLoadMore() {
		
	}
	
}
