package jallerex.app.fox008.activity;

import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;

import jallerex.app.fox008.adapter.HomeAdapter;

/**
 * Advances the slide pager every 7 seconds.
 */
class AutoScrollTask implements Runnable {
	final HomeFragment homeFragment;
	final Handler handler;

	AutoScrollTask(HomeFragment homeFragment, Handler handler) {
		this.homeFragment = homeFragment;
		this.handler = handler;
	}

	// Moves the slide pager one page on every 7 seconds, wrapping to the first page
	@Override
	public void run() {
		// Once the home page has left its activity, the task ends.
		if (homeFragment.getActivity() == null)
			return;
		View view = homeFragment.rootView;
		HomeAdapter adapter = homeFragment.listAdapter;
		ViewPager pager = (ViewPager) view.findViewById(HomeFragment.PAGER_ID);
		// If the pager is not in the view yet, it tries again after the same delay.
		if (pager == null)
			handler.postDelayed(this, 7000);
		else {
			int next = pager.getCurrentItem() + 1;
			// Past the last page it goes back to page 0. With no pages, next is always 0.
			if (next >= homeFragment.pagerAdapter.getCount())
				next = 0;
			pager.setCurrentItem(next);
			handler.postDelayed(this, 7000);
		}
	}
	
}
