/*
 * Handles the server's reply to a login with a single-sign-on account. A null reply shows a tip
 * asking the user to log in with an account instead. Success saves the parsed user, stores the
 * account's uId through saveQqOpenId when auto-login is on, returns result 1000 and closes the
 * login screen. Any other reply opens RegUserActivity carrying the account and closes the login
 * screen.
 */
package jallerex.app.fox008.activity;

import android.content.Intent;
import android.os.Bundle;

import jallerex.app.fox008.LotteryApplication;
import jallerex.app.fox008.R;
import jallerex.app.fox008.activity.user.RegUserActivity;
import jallerex.app.fox008.model.SSOAccountModel;
import jallerex.app.fox008.model.UserSeting;
import jallerex.app.fox008.request.LotteryRequest;
import jallerex.app.fox008.request.LotteryRequestObserver;
import jallerex.app.fox008.request.UserRequest;
import jallerex.app.fox008.response.ApiResponse;
import jallerex.app.fox008.util.LoginStore;
import jallerex.app.fox008.widget.dialog.MessageDialog;

class SsoLoginObserver implements LotteryRequestObserver<String> {


	final LoginActivity activity;
	final SSOAccountModel ssoAccount;
	SsoLoginObserver(LoginActivity activity, SSOAccountModel ssoAccount) {
		this.activity = activity;
		this.ssoAccount = ssoAccount;
	}

	@Override
	public void onLotteryRequestCompleted(
			LotteryRequest<String> request,
			ApiResponse<String> response) {
		
		if (response == null) {// 异常
			MessageDialog.createTip(activity,"QQ登录出现错误,请改用账号登录");
			
			
		} else {
			if (response.isSuccess()) {
				
				// The request must be a UserRequest, since parseUser is reached through this cast.
				LotteryApplication.saveUser(((UserRequest)request).parseUser(response.getData()));
				UserSeting userSeting = new UserSeting(activity);
				if (userSeting.isAutoLoginModel()) {
					LoginStore.saveQqOpenId(activity, ssoAccount.getuId());
				}
				activity.setResult(1000, activity.getIntent());
	            activity.finish();
				
				
			} 
			else {
				// Not registered yet: continue with registration
				Intent intent = new Intent(activity, RegUserActivity.class);
				Bundle bundle = new Bundle();
				// The account travels as a Serializable extra under the key ssoAccount for the
				// registration screen to read.
				bundle.putSerializable("ssoAccount", ssoAccount);
				intent.putExtras(bundle);
				activity.startActivity(intent);
	            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				activity.finish();
				
			}
		}
		
	}
	
}
