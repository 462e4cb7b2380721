/*
 * Handles a tab click in NavTabBar: it scrolls the tab strip when the second or second-to-last tab
 * is chosen, then selects that page in the pager.
 */
package jallerex.app.fox008.widget;

import android.support.v4.view.ViewPager;
import android.view.View;

class TabClickListener implements View.OnClickListener {
    final NavTabBar navBar;
    final ViewPager pager;

    TabClickListener(NavTabBar navBar, ViewPager pager) {
        this.navBar = navBar;
        this.pager = pager;
    }

    @Override
    public void onClick(View view) {
        if (view.getTag() != null) {
            if (navBar.scrollView != null) {

                // The tag holds the tab index as an Integer. Example: with six tabs, index 1
                // scrolls the strip to the start and index 4 scrolls it to that tab's left edge.
                int iSelectId = (Integer) view.getTag();
                if (iSelectId == 1 || iSelectId == navBar.tabButtons.length - 2) {
                    if (iSelectId == 1) {
                        navBar.scrollView.smoothScrollTo(0, 0);
                    } else if (iSelectId == navBar.tabButtons.length - 2) {
                        int left = view.getLeft();
                        navBar.scrollView.smoothScrollTo(left, 0);
                    }
                }
            }
        }

        // This runs even when the tag check above fails, so every tab view needs a tag.
        navBar.selectPage(Integer.parseInt(view.getTag().toString()), pager);
    }
}
