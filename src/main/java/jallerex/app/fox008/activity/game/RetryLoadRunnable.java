/*
 * Re-runs UserGradeFragment.onUserVisibilityChanged with the saved visibility flag, posted while
 * the refresh view is not yet created.
 */
package jallerex.app.fox008.activity.game;

class RetryLoadRunnable implements Runnable {

	final UserGradeFragment owner;
	final boolean flag;

	RetryLoadRunnable(UserGradeFragment owner, boolean isVisibleToUser) {
		super();
		this.owner = owner;
		this.flag = isVisibleToUser;
	}

	@Override
	public void run() {
		owner.onUserVisibilityChanged(flag);
	}
}
