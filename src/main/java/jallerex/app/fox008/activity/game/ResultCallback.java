package jallerex.app.fox008.activity.game;

import jallerex.app.fox008.model.UserModel;
import jallerex.app.fox008.request.LotteryRequest;
import jallerex.app.fox008.request.LotteryRequestObserver;
import jallerex.app.fox008.response.ApiResponse;
import jallerex.app.fox008.util.LoginStore;
import jallerex.app.fox008.widget.dialog.MessageDialog;

/**
 * Result of a submitted guess. On success the stake is taken off the stored points; the server
 * message is shown either way, and the list is reloaded.
 */
class ResultCallback implements LotteryRequestObserver<String> {

	final CaiQiuFragment fragment;
	final long stake;

	ResultCallback(CaiQiuFragment fragment, long stake) {
		this.fragment = fragment;
		this.stake = stake;
	}

	@Override
	public void onLotteryRequestCompleted(LotteryRequest<String> request, ApiResponse<String> response) {
		fragment.dismissLoading();
		if (response.isSuccess()) {
			UserModel user = LoginStore.loadLoginData(fragment.getMainActivity());
			if (user != null) {
				user.setGrade(user.getGrade() - stake);
				LoginStore.saveLoginData(fragment.getMainActivity(), user);
				fragment.user = user;
			}
			MessageDialog.createTip(fragment.getMainActivity(), "竞猜成功");
		} else {
			new MessageDialog(fragment.getMainActivity(), "", response.getMsg() != null ? response.getMsg() : "", 1001).dialog.show();
		}
		fragment.refreshData();
	}
}
