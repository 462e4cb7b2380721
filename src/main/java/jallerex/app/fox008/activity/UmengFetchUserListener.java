/*
 * Updates LoginActivity through the UmengAuthListener it was built with. The no-argument a shows a
 * progress dialog saying login information is being fetched, unless the activity is finishing.
 */
package jallerex.app.fox008.activity;

import com.umeng.socialize.controller.listener.SocializeListeners;

import jallerex.app.fox008.widget.dialog.MessageDialog;

class UmengFetchUserListener implements SocializeListeners.FetchUserListener {
	final UmengAuthListener umengAuthListener;

	UmengFetchUserListener(UmengAuthListener outer) {
		this.umengAuthListener = outer;
	}

	@Override
	public void a() {
		if (!umengAuthListener.activity.isFinishing()) {
			umengAuthListener.activity.progressDialog = new MessageDialog(
					umengAuthListener.activity, "", "正在获取登录信息...",
					1002);
			umengAuthListener.activity.progressDialog.dialog.show();
		}
	}

	@Override
	public void a(int status, com.umeng.socialize.bean.o userInfo) {
		// An empty userInfo.a replaces the progress dialog with a login-error dialog. Otherwise
		// its first element goes to showLogin, and then the progress dialog is closed.
		if (userInfo.a.size() == 0) {
			if (umengAuthListener.activity.progressDialog != null) {
				umengAuthListener.activity.progressDialog.dialog.dismiss();
			}
			// Stored in progressDialog so a later dismiss there closes this dialog as well.
			umengAuthListener.activity.progressDialog = new MessageDialog(
					umengAuthListener.activity, "", "QQ登录错误",
					1002);
			umengAuthListener.activity.progressDialog.dialog.show();
		} else {
			com.umeng.socialize.bean.k account = userInfo.a.get(0);
			umengAuthListener.activity.showLogin(account);
			umengAuthListener.activity.progressDialog.dialog.dismiss();
		}
	}
	
}
