/*
 * Receives the result of sending a recommendation. On success it records an analytics event, shows
 * a confirmation dialog and asks the main activity to refresh. On failure it records a different
 * event and shows a dialog.
 */
package jallerex.app.fox008.activity.recommend;

import jallerex.app.fox008.response.ApiResponse;
import jallerex.app.fox008.request.LotteryRequest;
import jallerex.app.fox008.request.LotteryRequestObserver;
import jallerex.app.fox008.widget.dialog.MessageDialog;

class PushResultObserver implements LotteryRequestObserver<String> {
	final RecommendEditFragment fragment;

	PushResultObserver(RecommendEditFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLotteryRequestCompleted(LotteryRequest<String> request,
			ApiResponse<String> response) {
		if (response.isSuccess()) { // 发送成功！
			com.umeng.analytics.MobclickAgent.onEvent(fragment.getMainActivity(),
					"pushCommendFinish");
			MessageDialog md = new MessageDialog(fragment.getMainActivity(),
					"", "推荐发送成功!", 1001);
			md.dialog.show();
			fragment.getMainActivity().refreshMain();
		} else { //  发送失败
			com.umeng.analytics.MobclickAgent.onEvent(fragment.getMainActivity(),
					"pushCommendError");
			// The failure dialog shows the response's own message text, so the user sees the
			// reason the server returned.
			MessageDialog md = new MessageDialog(fragment.getMainActivity(),
					"", response.getMsg(), 1001);
			md.dialog.show();
		}
	}
}
