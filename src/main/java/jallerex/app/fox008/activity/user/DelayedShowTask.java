/*
 * Opens the fragment's ready gate after the delay, building the grid at once if data already
 * arrived.
 */
package jallerex.app.fox008.activity.user;

class DelayedShowTask implements Runnable {
	final ExchangeIntegralFragment fragment;

	DelayedShowTask(ExchangeIntegralFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.ready = true;
		if (fragment.model != null)
			fragment.populateGrid();
	}
}
