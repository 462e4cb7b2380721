/*
 * Handles the button on the points-for-bonus confirm dialog: button 1 shows a progress dialog and
 * submits the selected point amount.
 */
package jallerex.app.fox008.activity.user;

import jallerex.app.fox008.widget.dialog.MessageDialog;
import jallerex.app.fox008.widget.dialog.ProgressDialogUtil;

class ExchangeConfirmListener implements MessageDialog.OnButtonClickListener {
	final ExchangeIntegralFragment fragment;

	ExchangeConfirmListener(
			ExchangeIntegralFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onButtonClick(int id) {
		if (id == 1) {// 确定
			// The dialog is stored on the fragment so ExchangeResultObserver can dismiss it when
			// the reply arrives.
			fragment.loadingDialog = ProgressDialogUtil
					.createProgressDialog(fragment.getMainActivity(),
							"正在提交中...");
			fragment.loadingDialog.show();
			fragment.exchangeRequest.setExchange(1, fragment.points[fragment.selectedIndex]);
		}
	}
}
