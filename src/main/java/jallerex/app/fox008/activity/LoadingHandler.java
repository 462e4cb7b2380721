/*
 * Turns the 20000 message from JsLoadCallback into a login dialog whose success result, through
 * RunJsCallback, feeds the user's data to the page.
 */
package jallerex.app.fox008.activity;

import android.os.Handler;
import android.os.Message;

import jallerex.app.fox008.util.LoginStore;
import jallerex.app.fox008.widget.dialog.MessageDialog;

class LoadingHandler extends Handler {
    final WebViewFragment.WebJsInterface jsInterface;

    LoadingHandler(WebViewFragment.WebJsInterface jsInterface) {
        this.jsInterface = jsInterface;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages with any other code are dropped.
        if (msg.what == 20000) {
            MessageDialog dlg = LoginStore.showLoginDialog(jsInterface.outer.getMainActivity(), new RunJsCallback(this), null);
            dlg.dialog.show();
        }
    }
}
