/*
 * Receives the result of a payment check for one order. Any dialog the activity is already showing
 * is dismissed first. On success the recommendation detail for the order opens; otherwise a new
 * MessageDialog asks the user to pay count coins, with a refund line chosen by isCombo, and a
 * PayDialogListener built from this observer handles its two buttons.
 */
package jallerex.app.fox008.activity;

import jallerex.app.fox008.response.ApiResponse;
import jallerex.app.fox008.request.LotteryRequest;
import jallerex.app.fox008.request.LotteryRequestObserver;
import jallerex.app.fox008.widget.dialog.MessageDialog;

/**
 * 检查支付情况
 *
 */
class PayConfirmObserver implements LotteryRequestObserver<String> {
    
    final MainActivity activity;
    final long orderId;
    final int count;
    final boolean isCombo;
    final Integer multiple;

    PayConfirmObserver(MainActivity activity, long orderId, int count, boolean isCombo, Integer multiple) {
        this.activity = activity;
        this.orderId = orderId;
        this.count = count;
        this.isCombo = isCombo;
        this.multiple = multiple;
    }
    
    @Override
    public void onLotteryRequestCompleted(LotteryRequest<String> request,
            ApiResponse<String> response) {
        // activity.dialog is shared activity state, so the old dialog is closed before a new one
        // may replace it below.
        if (activity.dialog != null) {
            if (activity.dialog.dialog.isShowing()) {
                activity.dialog.dialog.dismiss();
            }
        }
        if (response.isSuccess()) {
            activity.showRecommendDetail(orderId);
        } else {
            // The new dialog is stored on the activity so the next result can dismiss it.
            activity.dialog = new MessageDialog(activity, "",
                    "此推荐单需要支付" + count + "球币\n "+ (isCombo ? "精华单不中不退" : "不中返还球币")+"\n"
                            + "是否确定支付？", new String[] { "分析师战绩", "支付" });
            activity.dialog.setListener(new PayDialogListener(this));
            activity.dialog.dialog.show();
        }
        
    }

}
