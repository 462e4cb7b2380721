/*
 * Login result for the dialog that LoadingHandler shows. On success it sends the stored login data
 * to the page's loadMath, just as JsLoadCallback does; cancel does nothing.
 */
package jallerex.app.fox008.activity;

import jallerex.app.fox008.util.JsonUtils;
import jallerex.app.fox008.util.LoginStore;

class RunJsCallback implements LoginStore.LoginCallback {
    final LoadingHandler handler;

    RunJsCallback(LoadingHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onLoginSuccess() {
        handler.jsInterface.runJS(String.format(handler.jsInterface.outer.loadMathFormat, JsonUtils.toJson(LoginStore.loadLoginData(handler.jsInterface.outer.getMainActivity())), "loading"));
    }

    @Override
    public void onLoginCancel() {
    }
}
