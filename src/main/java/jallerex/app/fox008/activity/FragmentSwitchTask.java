/*
 * Pushes a fragment onto MainActivity once login succeeds; if login is cancelled, it reopens the
 * login screen with a LoginFragmentTask that pushes the same fragment when that login completes.
 */
package jallerex.app.fox008.activity;

import android.support.v4.app.Fragment;

import jallerex.app.fox008.util.LoginStore;

class FragmentSwitchTask implements LoginStore.LoginCallback {
    final MainActivity activity;
    final Fragment fragment;

    FragmentSwitchTask(MainActivity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public void onLoginSuccess() {
        activity.pushFragment(fragment);
    }

    @Override
    public void onLoginCancel() {
        activity.startLogin(new LoginFragmentTask(this));
    }

}
