/*
 * Takes the login result for the bridge's getUserModel call. On success it sends the stored login
 * data to the page as JSON through loadMath, with the name loading. On cancel it posts message
 * 20000 so the paired LoadingHandler can show the login dialog.
 */
package jallerex.app.fox008.activity;

import android.os.Handler;
import android.os.Message;

import jallerex.app.fox008.util.JsonUtils;
import jallerex.app.fox008.util.LoginStore;

class JsLoadCallback implements LoginStore.LoginCallback {

    final WebViewFragment.WebJsInterface jsInterface;
    final Handler handler;

    JsLoadCallback(WebViewFragment.WebJsInterface jsInterface, Handler handler) {
        this.jsInterface = jsInterface;
        this.handler = handler;
    }

    @Override
    public void onLoginSuccess() {
        jsInterface.runJS(String.format(jsInterface.outer.loadMathFormat, JsonUtils.toJson(LoginStore.loadLoginData(jsInterface.outer.getMainActivity())), "loading"));
    }

    @Override
    public void onLoginCancel() {
        Message msg = new Message();
        // LoadingHandler acts only on this code and ignores every other value.
        msg.what = 20000;
        handler.sendMessage(msg);
    }
}
