/*
 * Keeps the dot indicators in step with the slide pager: onPageSelected checks the radio button at
 * the new position and onPageScrolled marks that position's button selected. This needs
 * radioButtons to hold one entry per page.
 */
package jallerex.app.fox008.activity;

import android.support.v4.view.ViewPager;

class SlidePageListener implements ViewPager.OnPageChangeListener {
	final HomeFragment homeFragment;
	
	SlidePageListener(HomeFragment homeFragment) {
		this.homeFragment = homeFragment;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		homeFragment.radioButtons.get(position).setSelected(true);
	}

	@Override
	public void onPageSelected(int position) {
		homeFragment.radioButtons.get(position).setChecked(true);
	}
	
}
