/*
 * Pull-to-refresh handler for AnalysisFragment: with no selectedDate it runs the default list
 * request, otherwise it loads that date; load-more does nothing.
 */
package jallerex.app.fox008.activity.analysis;

import jallerex.app.fox008.widget.RefreshableView;

class RefreshListener implements RefreshableView.OnRefreshListener {
    final AnalysisFragment owner;

    RefreshListener(AnalysisFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        if (owner.selectedDate == null) {
            owner.analysisRequest.execute();
        } else {
            owner.analysisRequest.loadByDate(owner.selectedDate);
        }
    }

    @Override
    public void onLoadMore() {
        //DO NOTHING
    }

}
