/*
 * Click handler that only dismisses the dialog of the SelListDialogBuilder passed to it, read
 * through the owner's public dialog field at click time.
 */
package jallerex.app.fox008.widget.dialog;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener{
    final SelListDialogBuilder owner;

    ConfirmClickListener(SelListDialogBuilder selListDialogBuilder) {
        owner = selListDialogBuilder;
    }

    public void onClick(View v) {
        owner.dialog.dismiss();
    }
}
