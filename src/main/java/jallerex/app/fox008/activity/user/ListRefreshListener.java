/*
 * Pull-to-refresh listener that reloads AnalysisEditFragment's list filtered by segmentType,
 * reading that value at the moment the refresh fires.
 */
package jallerex.app.fox008.activity.user;

import jallerex.app.fox008.widget.RefreshableView;

class ListRefreshListener implements RefreshableView.PullToRefreshListener{

    final AnalysisEditFragment analysisFragment;

    ListRefreshListener(AnalysisEditFragment fragment) {
        analysisFragment = fragment;
    }

    public void onRefresh() {
        analysisFragment.request.loadByPassType(analysisFragment.segmentType);
    }

    // "pull to load more" does nothing here.
    public void onLoadMore() {

    }
}
