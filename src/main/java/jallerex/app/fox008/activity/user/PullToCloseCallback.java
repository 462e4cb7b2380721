package jallerex.app.fox008.activity.user;

import jallerex.app.fox008.widget.RefreshableView;

/**
 * A pull-to-close gesture on the notification list runs the fragment's refreshMain.
 */
class PullToCloseCallback implements RefreshableView.OnPullToCloseListener {
    final SystemNotificationFragment fragment;

    PullToCloseCallback(SystemNotificationFragment systemnotificationfragment) {
        fragment = systemnotificationfragment;
    }

    @Override
    public void onPullToClose() {
        fragment.refreshMain();
    }
}
