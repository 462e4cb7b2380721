/*
 * Starts loading a list page the first time it is selected; loadStarted stays true until
 * setPassType clears it, so after a type change each page reloads on its next selection.
 */
package jallerex.app.fox008.activity.recommend;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
	final RecommendIndexFragment fragment;
	
	PageChangeListener(RecommendIndexFragment fragment){
		this.fragment=fragment;
	}
	
	@Override
	public void onPageSelected(int position) {
		RecommendListFragment frag = fragment.fragments.get(position);
		if(!frag.loadStarted) {
			frag.onUserVisibilityChanged(true);
		}
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

	@Override
	public void onPageScrollStateChanged(int state) {}
}
