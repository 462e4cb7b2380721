/*
 * Posted by UserGradeFragment after a delay; flags a pending refresh and repaints the list once
 * details have arrived.
 */
package jallerex.app.fox008.activity.game;

class ReloadRunnable implements Runnable {

	final UserGradeFragment owner;

	ReloadRunnable(UserGradeFragment owner) {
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
