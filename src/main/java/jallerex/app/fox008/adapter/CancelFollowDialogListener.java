/*
 * Receives the confirmation dialog's button callback; only button index 1 asks the adapter to
 * remove the flower stored in the parent click listener, and any other index leaves the list
 * unchanged.
 */
package jallerex.app.fox008.adapter;

import jallerex.app.fox008.widget.dialog.MessageDialog;

class CancelFollowDialogListener implements MessageDialog.OnButtonClickListener {
	final CancelFollowClickListener parent;

	CancelFollowDialogListener(CancelFollowClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onButtonClick(int i) {
		if (i == 1) {
			this.parent.adapter.removeFlower(this.parent.flower);
		}
	}
}
