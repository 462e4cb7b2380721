package jallerex.app.fox008.activity.user;

/**
 * Reloads the header and menu once a recharge started from the menu finishes.
 */
class RechargeDoneListener implements LoginGateFragment.LoginGateCallback{
    final LeftTabFragment fragment;

    RechargeDoneListener(LeftTabFragment leftTabFragment) {
        fragment = leftTabFragment;
    }

    @Override
    public void onRechargeDone() {
        fragment.refreshUserInfo();
    }
}
