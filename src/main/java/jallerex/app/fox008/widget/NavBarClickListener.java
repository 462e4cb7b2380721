/*
 * Back control for NavTabBar: any click pops MainActivity's back stack. The bar's context must be
 * a MainActivity, since it is cast without a check.
 */
package jallerex.app.fox008.widget;

import android.view.View;

import jallerex.app.fox008.activity.MainActivity;

class NavBarClickListener implements View.OnClickListener {
    final NavTabBar navBar;

    NavBarClickListener(NavTabBar navBar) {
        this.navBar = navBar;
    }

    @Override
    public void onClick(View view) {
        ((MainActivity) navBar.context).popBackStack();
    }
}
