/*
 * Bridges LoginActivity back to LoginStore: on completion, the callback held by the originating
 * LoginRequestHandler gets onLoginSuccess.
 */
package jallerex.app.fox008.util;

import jallerex.app.fox008.activity.LoginActivity;

class LoginOkListener implements LoginActivity.LoginCallback {
    final LoginRequestHandler requestHandler;

    LoginOkListener(LoginRequestHandler requestHandler) {
        this.requestHandler = requestHandler;
    }

    @Override
    public void onComplete() {
        requestHandler.callback.onLoginSuccess();
    }
}
