/*
 * Runnable that calls onUserVisibilityChanged again with the saved flag; RecommendListFragment
 * posts it after 100 ms while its view is still missing.
 */
package jallerex.app.fox008.activity.recommend;

class DelayedRefreshTask implements Runnable {
	final RecommendListFragment fragment;
	final boolean visible;
	
	DelayedRefreshTask(RecommendListFragment fragment, boolean visible){
		this.fragment=fragment;
		this.visible=visible;
	}
	
	@Override
	public void run() {
		fragment.onUserVisibilityChanged(visible);
	}
}
