/*
 * Loads a comment tab lazily the first time its page is selected; tabs already loaded are left
 * alone.
 */
package jallerex.app.fox008.activity.user;

import android.support.v4.view.ViewPager;

/**
 * ViewPager 页面切换监听器
 */
class TabPageChangeListener implements ViewPager.OnPageChangeListener {
	final CommentFragment fragment;

	TabPageChangeListener(CommentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int index) {
		CommentTabFragment tab = fragment.tabs.get(index);
		if (!tab.loaded) {
			tab.setLoaded(true);
		}
	}

}
