package jallerex.app.fox008.activity.game;

class DelayedAnimTask implements Runnable {

	final CaiQiuFragment fragment;

	DelayedAnimTask(CaiQiuFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		// Once the page animation is over, results may be shown; a response that already arrived
		// is shown now.
		fragment.refreshing = true;
		if (fragment.matches != null)
			fragment.adapter.setData(fragment.matches);
	}
}
