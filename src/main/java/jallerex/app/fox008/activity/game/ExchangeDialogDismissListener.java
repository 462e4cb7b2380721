/*
 * Button listener for the message dialog that MissionFragment shows when a reward application
 * response is not successful; any button index just dismisses the wrapped dialog.
 */
package jallerex.app.fox008.activity.game;

import jallerex.app.fox008.widget.dialog.MessageDialog;

class ExchangeDialogDismissListener implements
        MessageDialog.OnButtonClickListener {

    final MissionFragment owner;
    final MessageDialog dialog;

    ExchangeDialogDismissListener(MissionFragment owner, MessageDialog edialog) {
        super();
        this.owner = owner;
        this.dialog = edialog;
    }

    @Override
    public void onButtonClick(int which) {
        dialog.dialog.dismiss();
    }

}
