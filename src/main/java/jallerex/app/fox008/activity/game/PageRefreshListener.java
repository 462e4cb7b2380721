/*
 * Pull-to-refresh callbacks for UserGradeFragment: a refresh reloads page 1, and load-more asks
 * the shared GuessIntegralRequest for the next page while pages remain.
 */
package jallerex.app.fox008.activity.game;

import jallerex.app.fox008.request.GuessIntegralRequest;
import jallerex.app.fox008.widget.RefreshableView;

class PageRefreshListener implements RefreshableView.OnRefreshListener {

	final UserGradeFragment owner;
	final GuessIntegralRequest request;

	PageRefreshListener(UserGradeFragment owner,
			GuessIntegralRequest request) {
		super();
		this.owner = owner;
		this.request = request;
	}

	@Override
	public void onRefresh() {
		owner.page = 1;
		request.loadPage(owner.page);
	}

	@Override
	public void onLoadMore() {
		if (owner.totalPages < 2)
			return;

		// page is raised before the check, so with totalPages 3 and page 3 it becomes 4 and no
		// request is sent.
		owner.page = owner.page + 1;
		if (owner.totalPages >= owner.page) {
			request.loadPage(owner.page);
		}
	}

}
