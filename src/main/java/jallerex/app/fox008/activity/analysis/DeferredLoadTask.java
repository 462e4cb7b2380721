/*
 * Posted by PlayerInfoFragment after its delay: builds the list if player data has already
 * arrived, then sets dataReady.
 */
package jallerex.app.fox008.activity.analysis;

class DeferredLoadTask implements Runnable {
	
	final PlayerInfoFragment fragment;
	
	DeferredLoadTask(PlayerInfoFragment playerinfofragment) {
		super();
		fragment = playerinfofragment;
	}
	
	public void run() {
		if (fragment.playerInfo != null) {
			fragment.setupList();
		}
		fragment.dataReady = true;
	}
}
