/*
 * Finishes an order retry after the login screen completes by asking the parent task's activity
 * for that order's detail with the parent's stored values.
 */
package jallerex.app.fox008.activity;

class OrderLoginRetryTask implements LoginActivity.LoginResultListener {
    final OrderRetryTask parent;
    
    OrderLoginRetryTask(OrderRetryTask task) {
        this.parent = task;
    }

    @Override
    public void onComplete() {
        parent.activity.requestDetail(parent.orderId, parent.count, parent.isCombo, parent.multiple);
    }

}
