/*
 * Turns refresh and load-more gestures into page numbers on the shared request, keeping
 * RecommendFragment.pageIndex in step so its response handler knows whether to restart the list.
 */
package jallerex.app.fox008.activity.user;

import jallerex.app.fox008.request.RecommendPageRequest;
import jallerex.app.fox008.widget.RefreshableView;

class RecommendRefreshListener implements RefreshableView.OnRefreshListener {
    final RecommendFragment owner;
    final RecommendPageRequest request;

    RecommendRefreshListener(RecommendFragment owner, RecommendPageRequest request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public void onRefresh() {
        owner.pageIndex = 1;
        request.setPageNo(owner.pageIndex);
    }

    @Override
    public void onLoadMore() {
        // With totalPages 2, pageIndex goes from 1 to 2 and page 2 is requested; a further call
        // reaches 3 and sends nothing.
        if (owner.totalPages >= 2) {
            owner.pageIndex++;
            if (owner.totalPages >= owner.pageIndex)
                request.setPageNo(owner.pageIndex);
        }
    }
}
