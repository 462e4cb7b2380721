/*
 * Keeps UserTradeFragment's pageIndex and the fund request's page number in step. A refresh resets
 * both to page 1, and load-more moves forward one page while pages remain.
 */
package jallerex.app.fox008.activity.user;

import jallerex.app.fox008.request.FundDetailRequest;
import jallerex.app.fox008.widget.RefreshableView;

class TradeRefreshListener implements RefreshableView.PullToRefreshListener{

    final UserTradeFragment tradeFragment;
    final FundDetailRequest request;

    TradeRefreshListener(UserTradeFragment tradeFragment2, FundDetailRequest FundRequest) {
        tradeFragment = tradeFragment2;
        request = FundRequest;
    }

    public void onRefresh() {
        // Resetting to 1 makes onLotteryRequestCompleted start a new trades list instead of
        // appending.
        tradeFragment.pageIndex = 1;
        request.setPageNo(tradeFragment.pageIndex);
    }

    public void onLoadMore() {
        // With totalPages 3 and pageIndex 2, load-more raises pageIndex to 3 and requests page 3.
        // From 3, pageIndex becomes 4, which is past totalPages, so no page is set.
        if (tradeFragment.totalPages < 2) {
            // nothing to load more
        } else {
            tradeFragment.pageIndex++;
            if (tradeFragment.totalPages < tradeFragment.pageIndex) {
                //do nothing
            } else {
                request.setPageNo(tradeFragment.pageIndex);
            }
        }
    }
}
