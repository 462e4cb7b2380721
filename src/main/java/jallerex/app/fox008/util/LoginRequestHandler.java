/*
 * Handles the reply to the user-info fetch that LoginStore.requireLogin starts when login data is
 * already stored. It closes the waiting dialog first. Depending on the reply and on showRetry, it
 * saves the returned user and reports success, sends the user to MainActivity's login screen, or
 * reports cancellation.
 */
package jallerex.app.fox008.util;

import android.content.Context;

import jallerex.app.fox008.activity.MainActivity;
import jallerex.app.fox008.response.ApiResponse;
import jallerex.app.fox008.model.UserModel;
import jallerex.app.fox008.request.LotteryRequest;
import jallerex.app.fox008.request.LotteryRequestObserver;
import jallerex.app.fox008.request.UserRequest;
import jallerex.app.fox008.widget.dialog.MessageDialog;

final class LoginRequestHandler implements LotteryRequestObserver<String> {
        final MessageDialog dialog;
        final Context context;
        final LoginStore.LoginCallback callback;
        /**
         * Carries requireLogin's promptLogin flag: when it is true, a failed fetch opens the login
         * screen instead of cancelling.
         */
        final boolean showRetry;

        LoginRequestHandler(MessageDialog dialog, Context context, LoginStore.LoginCallback callback, boolean showRetry) {
            this.dialog = dialog;
            this.context = context;
            this.callback = callback;
            this.showRetry = showRetry;
        }

        @Override
        public void onLotteryRequestCompleted(LotteryRequest<String> request, ApiResponse<String> apiResponse) {
            dialog.dialog.dismiss();
            if (apiResponse.isSuccess()) {
                // A success whose data is null, empty or the literal text "null" carries no user,
                // so the login screen is shown and its completion is reported through
                // LoginOkListener.
                if (apiResponse.getData() == null || "".equals(apiResponse.getData()) || apiResponse.getData().equals("null")) {
                    ((MainActivity) context).startLogin(new LoginOkListener(this));
                } else {
                    //保存登录信息
                    UserModel user = ((UserRequest) request)
                            .parseUser(apiResponse.getData());
                    LoginStore.saveLoginData(context, user);
                    callback.onLoginSuccess();
                }
            } else {
                if (showRetry) {
                    ((MainActivity) context).startLogin(new LoginRetryListener(this));
                } else {
                    callback.onLoginCancel();
                }

            }
        }
    }
