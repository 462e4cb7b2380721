package jallerex.app.fox008.activity.game;

class DelayedVisibilityTask implements Runnable {

	final CaiQiuFragment fragment;
	final boolean visible;

	DelayedVisibilityTask(CaiQiuFragment fragment, boolean visible) {
		this.fragment = fragment;
		this.visible = visible;
	}

	@Override
	public void run() {
		// Repeats the visibility callback with the original flag until the request exists.
		fragment.onUserVisibilityChanged(visible);
	}
}
