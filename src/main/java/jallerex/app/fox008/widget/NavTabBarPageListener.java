/*
 * Relays ViewPager page events to the NavTabBar's optional pageListener and skips the call when
 * none is set.
 */
package jallerex.app.fox008.widget;

import android.support.v4.view.ViewPager;

class NavTabBarPageListener implements ViewPager.OnPageChangeListener {
    final NavTabBar navBar;

    NavTabBarPageListener(NavTabBar navBar) {
        this.navBar = navBar;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
        if (navBar.pageListener != null) {
            navBar.pageListener.onPageScrollStateChanged(i);
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {
        if (navBar.pageListener != null) {
            navBar.pageListener.onPageScrolled(i, v, i2);
        }
    }

    @Override
    public void onPageSelected(int i) {
        // Tab colours are updated before the listener runs, so the listener sees the bar already
        // showing the new page.
        navBar.setColorBT(i);
        if (navBar.pageListener != null) {
            navBar.pageListener.onPageSelected(i);
        }
    }
}
