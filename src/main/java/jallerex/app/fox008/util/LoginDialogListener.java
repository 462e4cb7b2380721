/*
 * Handles the buttons of the not-logged-in prompt built by LoginStore.showLoginDialog: every click
 * dismisses the dialog, button 2 opens registration, and button 1 asks MainActivity to show its
 * login screen, wrapping this listener so the original LoginStore callback can still be reached
 * afterwards.
 */
package jallerex.app.fox008.util;

import android.content.Context;
import android.content.Intent;

import jallerex.app.fox008.activity.MainActivity;
import jallerex.app.fox008.activity.user.RegUserActivity;
import jallerex.app.fox008.widget.dialog.MessageDialog;

final class LoginDialogListener implements MessageDialog.OnButtonClickListener {
        final MessageDialog dialog;
        final Context context;
        final LoginStore.LoginCallback callback;

        LoginDialogListener(MessageDialog dialog, Context context, LoginStore.LoginCallback callback) {
            this.dialog = dialog;
            this.context = context;
            this.callback = callback;
        }

        @Override
        public void onButtonClick(int buttonId) {
            // The dialog is dismissed before the switch, so a button id that matches no case only
            // closes the prompt.
            dialog.dialog.dismiss();
            switch (buttonId) {
                case 2:
                    //注册账号
                    Intent i = new Intent(context, RegUserActivity.class);
                    context.startActivity(i);
                    break;
                case 1:
                    //显示登录界面
                    ((MainActivity) context).startLogin(new LoginCallbackForwarder(this));
                    break;
            }
        }
    }
