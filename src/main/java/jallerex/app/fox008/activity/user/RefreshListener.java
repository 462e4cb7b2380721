package jallerex.app.fox008.activity.user;

import jallerex.app.fox008.widget.RefreshableView;

class RefreshListener implements RefreshableView.OnRefreshListener {
    final SystemNotificationFragment fragment;

    RefreshListener(SystemNotificationFragment systemnotificationfragment) {
        fragment = systemnotificationfragment;
    }

    @Override
    public void onRefresh() {
        // -1 makes the next response replace the list rather than append to it.
        fragment.newestId = -1;
        fragment.messageRequest.loadFrom(fragment.newestId);
    }

    @Override
    public void onLoadMore() {
        if (fragment.oldestId < fragment.newestId) {
            fragment.messageRequest.loadFrom(fragment.oldestId);
            // Equal ids block another load-more until the response resets both bounds.
            fragment.newestId = fragment.oldestId;
        }
    }
}
