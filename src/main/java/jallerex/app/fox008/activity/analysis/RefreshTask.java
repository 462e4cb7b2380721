/*
 * Runs on the refresh Timer's thread every REFRESH_PERIOD once scheduled. It polls changeRequest
 * only while the fragment is visible, and the results reach ChangeRequestObserver.
 */
package jallerex.app.fox008.activity.analysis;

import java.util.TimerTask;

class RefreshTask extends TimerTask {
	final ScoreFragment2 outer;

	RefreshTask(ScoreFragment2 scoreFragment2) {
		this.outer = scoreFragment2;
	}

	@Override
	public void run() {
		if (outer.changeRequest != null && outer.isVisible()) {
			outer.changeRequest.execute();
			outer.changeRequest.query("jcKey");
		}
	}
}
