/*
 * Login result for the bridge's pushView module 4. After a successful login it opens a new
 * LoginGateFragment through the web fragment; a cancelled login changes nothing.
 */
package jallerex.app.fox008.activity;

import jallerex.app.fox008.activity.user.LoginGateFragment;
import jallerex.app.fox008.util.LoginStore;

class UserSettingsCallback implements LoginStore.LoginCallback {
    final WebViewFragment.WebJsInterface jsInterface;

    UserSettingsCallback(WebViewFragment.WebJsInterface jsInterface) {
        this.jsInterface = jsInterface;
    }

    @Override
    public void onLoginSuccess() {
        LoginGateFragment loginGateFragment = new LoginGateFragment();
        jsInterface.outer.showFragment(loginGateFragment);
    }

    @Override
    public void onLoginCancel() {
    }
}
