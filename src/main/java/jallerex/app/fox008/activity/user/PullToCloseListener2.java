/*
 * When UserTradeFragment's refresh view is pulled to close, it calls the fragment's refreshMain.
 */
package jallerex.app.fox008.activity.user;

import jallerex.app.fox008.widget.RefreshableView;

class PullToCloseListener2 implements RefreshableView.PullToCloseListener {

    final UserTradeFragment fragment;

    PullToCloseListener2(UserTradeFragment userTradeFragment) {
        fragment = userTradeFragment;
    }

    public void onPullToClose() {
        fragment.refreshMain();
    }
}
