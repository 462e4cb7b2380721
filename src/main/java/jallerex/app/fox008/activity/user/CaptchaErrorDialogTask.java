/*
 * Posted by CaptchaLoadThread when no captcha bitmap arrived; it shows a dialog asking the user to
 * check the network connection.
 */
package jallerex.app.fox008.activity.user;

import jallerex.app.fox008.widget.dialog.MessageDialog;

class CaptchaErrorDialogTask implements Runnable {
    final CaptchaLoadThread loader;
    CaptchaErrorDialogTask(CaptchaLoadThread a){
        loader = a;
    }
    @Override
    public void run() {
        new MessageDialog(loader.activity, "", "验证码加载失败，请检查网络连接", 1001).dialog.show();
    }
}
