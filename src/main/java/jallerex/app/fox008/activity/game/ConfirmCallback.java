package jallerex.app.fox008.activity.game;

import jallerex.app.fox008.model.game.CaiQiuModel;
import jallerex.app.fox008.util.LoginStore;
import jallerex.app.fox008.widget.dialog.MessageDialog;

/**
 * Continues a guess once the user is logged in: the stored user is reloaded, since the login may
 * have just happened, and the guess is sent with the stake of the chosen question once the user
 * confirms it.
 */
class ConfirmCallback implements LoginStore.LoginCallback, MessageDialog.OnButtonClickListener {

	final CaiQiuFragment fragment;
	final CaiQiuModel item;
	final int[] points;
	long stake;

	ConfirmCallback(CaiQiuFragment fragment, CaiQiuModel item, int[] points) {
		this.fragment = fragment;
		this.item = item;
		this.points = points;
	}

	@Override
	public void onLoginSuccess() {
		fragment.user = LoginStore.loadLoginData(fragment.getMainActivity());
		// points[1] is 1 for the handicap question and 2 for over/under.
		stake = points[1] == 1 ? item.getAskGrade1() : item.getAskGrade2();
		String question = points[1] == 1 ? item.getYpQuestion() : item.getDxqQuestion();
		MessageDialog dialog = new MessageDialog(fragment.getMainActivity(), question, "你确定用" + stake + "积分竞猜?", new String[] { "确定" });
		dialog.setListener(this);
		dialog.dialog.show();
	}

	/**
	 * Index 1 is 确定; the close button sends nothing.
	 */
	@Override
	public void onButtonClick(int index) {
		if (index == 1)
			fragment.submitBet(item, stake, points);
	}

	/**
	 * Without login nothing is sent.
	 */
	@Override
	public void onLoginCancel() {
	}
}
