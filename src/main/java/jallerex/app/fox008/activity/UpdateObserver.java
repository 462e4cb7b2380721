/*
 * Compares the version in an update reply with LotteryApplication.getVersionCode() and, when the
 * reply is higher, shows a one-button update dialog whose clicks go to UpdateDialogCallback. With
 * a local code of 12 and a reply of 13 the dialog shows; with 13 and 13 it does not, and a reply
 * without data shows nothing.
 */
package jallerex.app.fox008.activity;

import jallerex.app.fox008.LotteryApplication;
import jallerex.app.fox008.model.UpdateModel;
import jallerex.app.fox008.request.LotteryRequest;
import jallerex.app.fox008.request.LotteryRequestObserver;
import jallerex.app.fox008.response.ApiResponse;
import jallerex.app.fox008.widget.dialog.MessageDialog;

class UpdateObserver implements LotteryRequestObserver<UpdateModel> {
	final MainActivity activity;

	UpdateObserver(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLotteryRequestCompleted(
			LotteryRequest<UpdateModel> request, ApiResponse<UpdateModel> response) {
		if(response.getData() != null) {
			int ver = response.getData().getVersion();
			if(LotteryApplication.getVersionCode() < ver) {
				String versionString = response.getData().getViewVersion();
                // A non-empty display version is appended after a full-width colon, so 2.1 makes
                // the message read new version found：2.1 before the download question.
                if(!versionString.equals("")) {
                    versionString = "：" + versionString;
                }
                MessageDialog dialog = new MessageDialog(activity, "软件更新", "发现新版本" + versionString + "\n是否前往下载？", new String[] {"前往下载"});
                dialog.setListener(new UpdateDialogCallback(this, response));
                dialog.dialog.show();
			}
		}
	}
	
}
