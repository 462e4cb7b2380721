/*
 * Drives comment paging. Pull-to-refresh restarts at page 1, and load-more advances the page index
 * and requests that page only while it stays within pageCount.
 */
package jallerex.app.fox008.activity.recommend;

import jallerex.app.fox008.widget.RefreshableView;

class PageRefreshListener implements RefreshableView.OnRefreshListener {
	final CommentView owner;

	PageRefreshListener(CommentView owner) {
		this.owner = owner;
	}

	@Override
	public void onRefresh() {
		owner.pageIndex = 1;
		owner.commentRequest.loadPage(owner.pageIndex);
	}

	@Override
	public void onLoadMore() {
		// With pageCount below 2 nothing happens; with pageCount 3 and pageIndex 2, page 3 is
		// requested.
		if (owner.pageCount >= 2) {
			owner.pageIndex++;
			if (owner.pageCount >= owner.pageIndex) {
				owner.commentRequest.loadPage(owner.pageIndex);
			}
		}
	}
}
