/*
 * Posted from UserGradeFragment.onCreateView; flags a pending refresh and repaints the list if
 * details have already arrived.
 */
package jallerex.app.fox008.activity.game;

class ShowRefreshRunnable implements Runnable {

	final UserGradeFragment owner;

	ShowRefreshRunnable(UserGradeFragment owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.pendingRefresh = true;
		if (owner.details != null)
			owner.refreshList();
	}

}
