/*
 * When the pager settles on a page, finds the tab fragment at that index in recommendTabs and
 * tells it it has become visible. A tab that is currently refreshing is not told. Scroll callbacks
 * are ignored.
 */
package jallerex.app.fox008.activity.user;

import android.support.v4.view.ViewPager;

class RecommendPageListener implements ViewPager.OnPageChangeListener{
    final RecommendIndexFragment indexFragment;

    RecommendPageListener(RecommendIndexFragment fragment) {
        super();
        indexFragment = fragment;
    }

    public void onPageScrollStateChanged(int i) {
    }

    public void onPageScrolled(int i, float v, int j) {
    }
    public void onPageSelected(int i) {
        UserRecommendListFragment listFragment = (UserRecommendListFragment)indexFragment.recommendTabs.get(i);
        if(!listFragment.refreshing)
        listFragment.onUserVisibilityChanged(true);
    }
}
