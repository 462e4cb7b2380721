/*
 * Closes the dialog it was built with on any button press; PointExchangeFragment uses it for the
 * not-enough-points message.
 */
package jallerex.app.fox008.activity.user;

import jallerex.app.fox008.widget.dialog.MessageDialog;

class PointExchangeDismissListener implements MessageDialog.OnButtonClickListener {
	final PointExchangeFragment observer;

	final MessageDialog dialog;

	PointExchangeDismissListener(
			PointExchangeFragment observer, MessageDialog dialog) {
		super();
		this.observer = observer;
		this.dialog = dialog;
	}

	@Override
	public void onButtonClick(int id) {
		dialog.dialog.dismiss();
	}
}
