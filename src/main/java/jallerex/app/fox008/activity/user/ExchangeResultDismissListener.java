/*
 * Button listener for the exchange result dialog; pressing any button dismisses the dialog it was
 * built with.
 */
package jallerex.app.fox008.activity.user;

import jallerex.app.fox008.widget.dialog.MessageDialog;

class ExchangeResultDismissListener implements MessageDialog.OnButtonClickListener {
	final ExchangeIntegralFragment.ExchangeResultObserver observer;

	final MessageDialog dialog;

	ExchangeResultDismissListener(
			ExchangeIntegralFragment.ExchangeResultObserver observer, MessageDialog dialog) {
		super();
		this.observer = observer;
		this.dialog = dialog;
	}

	@Override
	public void onButtonClick(int id) {
		// The button id is ignored.
		dialog.dialog.dismiss();
	}
}
