/*
 * Scrolls the tab list to the selected tab, 48dp per tab, so index 3 scrolls to 144dp.
 */
package jallerex.app.fox008.activity.analysis;

class ScrollRunnable implements Runnable {

	final OddsDetailFragment fragment;
	
	ScrollRunnable(OddsDetailFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void run() {
		fragment.scrollView.smoothScrollTo(0, fragment.dpToPx(48) * fragment.selectedIndex);
	}

}
