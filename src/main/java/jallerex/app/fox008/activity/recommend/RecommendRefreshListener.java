/*
 * Pages the recommender list for the selected segment type. Refresh reloads page 1, and load-more
 * steps pageIndex and requests it only while it stays within totalPages, which the fragment
 * updates from each reply.
 */
package jallerex.app.fox008.activity.recommend;

import jallerex.app.fox008.widget.RefreshableView;

class RecommendRefreshListener implements RefreshableView.OnRefreshListener {
	final RecommenderFragment owner;

	RecommendRefreshListener(RecommenderFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onRefresh() {
		owner.pageIndex = 1;
		owner.recommenderRequest.requestPage(owner.pageIndex, owner.segmentType);
	}

	@Override
	public void onLoadMore() {
		if (owner.totalPages >= 2) {
			owner.pageIndex++;
			if (owner.totalPages >= owner.pageIndex) {
				owner.recommenderRequest.requestPage(owner.pageIndex, owner.segmentType);
			}
		}
	}
}
