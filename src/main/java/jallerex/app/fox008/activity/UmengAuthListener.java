/*
 * Listener for the Umeng authorization started by LoginActivity. The callback that receives a
 * Bundle passes the activity and a new UmengFetchUserListener built on this listener to service.a.
 * The callback with an error shows a dialog with a login-failed title and the error message, and
 * the one with only a platform dismisses the activity's progress dialog when there is one.
 */
package jallerex.app.fox008.activity;

import android.os.Bundle;

import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;

import jallerex.app.fox008.widget.dialog.MessageDialog;

class UmengAuthListener implements SocializeListeners.UMAuthListener {
	
	
	final LoginActivity activity;
	final UMSocialService service;
	UmengAuthListener(LoginActivity activity, UMSocialService mController) {
		this.activity = activity;
		this.service = mController;
	}

	@Override
	public void b(com.umeng.socialize.bean.h platform) {
	}

	@Override
	public void a(Bundle values, com.umeng.socialize.bean.h platform) {
		service.a(activity, new UmengFetchUserListener(this));
	}

	@Override
	public void a(com.umeng.socialize.b.a_2 error, com.umeng.socialize.bean.h platform) {
		MessageDialog dialog = new MessageDialog(activity,
				"登陆失败",
				error.getMessage());
		dialog.dialog.show();
	}

	@Override
	public void a(com.umeng.socialize.bean.h platform) {
		if(activity.progressDialog != null)
			activity.progressDialog.dialog.dismiss();
	}
	
}
