/*
 * Dialog button listener that closes the registration activity, whichever button index is pressed.
 */
package jallerex.app.fox008.activity.user;

import jallerex.app.fox008.widget.dialog.MessageDialog;

class FinishDialogListener implements MessageDialog.OnButtonClickListener {
    final RegUserActivity activity;
    FinishDialogListener(RegUserActivity a) {
        activity = a;
    }

    public void onButtonClick(int index) {
        activity.finish();
    }
}
