/*
 * Login result for the bridge's pushView module 3. After a successful login it opens a new
 * PointsFragment through the web fragment; a cancelled login changes nothing.
 */
package jallerex.app.fox008.activity;

import jallerex.app.fox008.activity.user.PointsFragment;
import jallerex.app.fox008.util.LoginStore;

class UserPageCallback implements LoginStore.LoginCallback {
    final WebViewFragment.WebJsInterface jsInterface;

    UserPageCallback(WebViewFragment.WebJsInterface jsInterface) {
        this.jsInterface = jsInterface;
    }

    @Override
    public void onLoginSuccess() {
        PointsFragment pointsFragment = new PointsFragment();
        jsInterface.outer.showFragment(pointsFragment);
    }

    @Override
    public void onLoginCancel() {
    }
}
