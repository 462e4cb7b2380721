package jallerex.app.fox008.activity;

import jallerex.app.fox008.widget.dialog.MessageDialog;

/**
 * Buttons of the pay dialog: 1 "分析师战绩" opens the analyst's page, 2 "支付" pays for the
 * recommendation; 0 (取消) does nothing.
 */
class PayDialogListener implements MessageDialog.OnButtonClickListener {
    final PayConfirmObserver observer;

    PayDialogListener(PayConfirmObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onButtonClick(int index) {
        switch (index) {
            case 1:
                // multiple holds the analyst's user id given to showPage
                if (observer.multiple != null) {
                    observer.activity.showUserPage(observer.multiple);
                }
                break;
            case 2:
                // Asks again with the pay flag; the same observer opens the detail once paid.
                observer.activity.sendDetailRequest(observer, true);
                break;
        }
    }
}
