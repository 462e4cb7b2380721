package jallerex.app.fox008.activity.game;

import jallerex.app.fox008.model.game.CaiQiuModel;
import jallerex.app.fox008.util.LoginStore;

/**
 * Continues a guess once the user is logged in: the stored user is reloaded, since the login may
 * have just happened, and the guess is sent with the stake of the chosen question.
 */
class ConfirmCallback implements LoginStore.LoginCallback {

	final CaiQiuFragment fragment;
	final CaiQiuModel item;
	final int[] points;

	ConfirmCallback(CaiQiuFragment fragment, CaiQiuModel item, int[] points) {
		this.fragment = fragment;
		this.item = item;
		this.points = points;
	}

	@Override
	public void onLoginSuccess() {
		fragment.user = LoginStore.loadLoginData(fragment.getMainActivity());
		// points[1] is 1 for the handicap question and 2 for over/under.
		long stake = points[1] == 1 ? item.getAskGrade1() : item.getAskGrade2();
		fragment.submitBet(item, stake, points);
	}

	/**
	 * Without login nothing is sent.
	 */
	@Override
	public void onLoginCancel() {
	}
}
