/*
 * Forwards the sliding layout's finish gesture, registered in showContent, to the fragment's
 * refreshMain.
 */
package jallerex.app.fox008.activity.ranking;

import jallerex.app.fox008.widget.SildingFinishLayout;

class RankingSwipeListener implements SildingFinishLayout.OnSlidingFinishListener {
    final RankingFragment fragment;

    RankingSwipeListener(RankingFragment fragment) {
        this.fragment = fragment;
    }

    public void onFinish() {
        fragment.refreshMain();
    }
}
