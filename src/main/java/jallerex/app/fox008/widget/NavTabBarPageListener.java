package jallerex.app.fox008.widget;

import android.support.v4.view.ViewPager;

/**
 * Forwards each callback to navBar.pageListener when one is set.
 */
class NavTabBarPageListener implements ViewPager.f {
    final NavTabBar navBar;

    NavTabBarPageListener(NavTabBar navBar) {
        this.navBar = navBar;
    }

    @Override
    public void b(int i) {
        if (navBar.pageListener != null) {
            navBar.pageListener.b(i);
        }
    }

    @Override
    public void a(int i, float v, int i2) {
        if (navBar.pageListener != null) {
            navBar.pageListener.a(i, v, i2);
        }
    }

    @Override
    public void a(int i) {
        // Runs even without a pageListener, and before forwarding.
        navBar.setColorBT(i);
        if (navBar.pageListener != null) {
            navBar.pageListener.a(i);
        }
    }
}
