/*
 * Used after a failed user-info fetch when retry is allowed: once LoginActivity completes, the
 * wrapped handler's callback gets onLoginSuccess.
 */
package jallerex.app.fox008.util;

import jallerex.app.fox008.activity.LoginActivity;

class LoginRetryListener implements LoginActivity.LoginCallback {
    final LoginRequestHandler requestHandler;

    LoginRetryListener(LoginRequestHandler requestHandler) {
        this.requestHandler = requestHandler;
    }

    @Override
    public void onComplete() {
        requestHandler.callback.onLoginSuccess();
    }
}
