/*
 * Forwards a tab click to a NavTabBar.OnTabClickListener, passing the clicked view unchanged so
 * the receiver can read its tag or id.
 */
package jallerex.app.fox008.widget;

import android.view.View;

class TabClickDelegate implements View.OnClickListener {
    final NavTabBar navBar;
    final NavTabBar.OnTabClickListener callback;

    TabClickDelegate(NavTabBar navBar, NavTabBar.OnTabClickListener callback) {
        this.navBar = navBar;
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        // callback must be non-null.
        callback.onTabClick(view);
    }
}
