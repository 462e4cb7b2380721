/*
 * Forwards the refreshable view's pull-to-close gesture to RecommendFragment, which handles it by
 * calling refreshMain.
 */
package jallerex.app.fox008.activity.user;

import jallerex.app.fox008.widget.RefreshableView;

class PullToCloseListener implements RefreshableView.OnPullToCloseListener {
    final RecommendFragment owner;

    PullToCloseListener(RecommendFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPullToClose() {
        owner.refreshMain();
    }
}
