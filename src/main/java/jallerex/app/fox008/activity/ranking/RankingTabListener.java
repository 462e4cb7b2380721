/*
 * On each tab selection, shows the loading view and refetches the rankings with value 8 for
 * position 0 and 0 otherwise. The fragment handles the response and rebuilds the pages, and
 * selection is always allowed.
 */
package jallerex.app.fox008.activity.ranking;

import android.view.View;
import android.widget.LinearLayout;

import jallerex.app.fox008.request.PstRequest;
import jallerex.app.fox008.widget.TabIndicatorLayout;

class RankingTabListener implements TabIndicatorLayout.TabSelectListener {
    final RankingFragment fragment;

    RankingTabListener(RankingFragment fragment) {
        this.fragment = fragment;
    }

    public boolean canSelectTab(int position) {
        LinearLayout parent = (LinearLayout) fragment.rootView;
        fragment.loadingView.setVisibility(View.VISIBLE);
        int pst = position == 0 ? 8 : 0;
        PstRequest request = new PstRequest(pst);
        request.setObserver(fragment);
        request.execute();
        return true;
    }
}
