/*
 * On each page selection it highlights the matching menu button and, the first time, asks that
 * page to load; every page must be a BaseFragment for the cast to succeed.
 */
package jallerex.app.fox008.activity.game;

import android.support.v4.view.ViewPager;

import jallerex.app.fox008.BaseFragment;

class PageChangeListener implements ViewPager.OnPageChangeListener
{

	final LotteryHomeFragment page;

	PageChangeListener(LotteryHomeFragment page)
	{
		this.page = page;
	}

	@Override
	public void onPageScrolled(int i, float v, int i2)
	{

	}

	@Override
	public void onPageScrollStateChanged(int i)
	{

	}

	@Override
	public void onPageSelected(int i)
	{
		page.selectMenu(i);
		BaseFragment fragment = (BaseFragment) page.pages.get(i);
		if (!fragment.loaded)
		{
			fragment.onUserVisibilityChanged(true);
		}
	}
}
