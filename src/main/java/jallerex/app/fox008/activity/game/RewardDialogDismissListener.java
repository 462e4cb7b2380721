/*
 * Button listener for the dialog MissionFragment shows after a reward application succeeds; any
 * button index dismisses the wrapped dialog and nothing else happens.
 */
package jallerex.app.fox008.activity.game;

import jallerex.app.fox008.widget.dialog.MessageDialog;

class RewardDialogDismissListener implements
        MessageDialog.OnButtonClickListener {

    final MissionFragment owner;
    final MessageDialog dialog;

    RewardDialogDismissListener(MissionFragment owner, MessageDialog edialog) {
        super();
        this.owner = owner;
        this.dialog = edialog;
    }

    @Override
    public void onButtonClick(int which) {
        dialog.dialog.dismiss();
    }

}
