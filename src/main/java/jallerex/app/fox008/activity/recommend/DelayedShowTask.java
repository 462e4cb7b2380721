/*
 * Runnable run after the transition delay: it turns on replaceMode, so later load results go
 * straight to the adapter, and shows any list already loaded.
 */
package jallerex.app.fox008.activity.recommend;

class DelayedShowTask implements Runnable {
	final RecommendListFragment fragment;
	
	DelayedShowTask(RecommendListFragment fragment){
		this.fragment=fragment;
	}
	
	@Override
	public void run() {
		fragment.replaceMode = true;
		if(fragment.recommends!=null) {
			fragment.adapter.setRecommendList(fragment.recommends);
		}
	}
}
