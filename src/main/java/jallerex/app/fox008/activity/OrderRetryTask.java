/*
 * Requests an order's detail through MainActivity.requestDetail once login succeeds; on cancel it
 * reopens the login screen with an OrderLoginRetryTask, which repeats the same request from these
 * fields when that login completes.
 */
package jallerex.app.fox008.activity;

import jallerex.app.fox008.util.LoginStore;

class OrderRetryTask implements LoginStore.LoginCallback {

    final MainActivity activity;
    final long orderId;
    final int count;
    final boolean isCombo;
    /**
     * Boxed, so it may be null; it is passed unchanged to requestDetail.
     */
    final Integer multiple;

    OrderRetryTask(MainActivity activity, long orderId, int count, boolean isCombo, Integer multiple) {
        this.activity = activity;
        this.orderId = orderId;
        this.count = count;
        this.isCombo = isCombo;
        this.multiple = multiple;
    }

    @Override
    public void onLoginSuccess() {
        activity.requestDetail(orderId, count, isCombo, multiple);
    }

    @Override
    public void onLoginCancel() {
        activity.startLogin(new OrderLoginRetryTask(this));
    }

}
