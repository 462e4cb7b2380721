/*
 * Dismisses the owning RightMoreDialog, then reports the tapped button's index, parsed from its
 * tag, to the owner's listener.
 */
package jallerex.app.fox008.widget.dialog;

import android.view.View;

class RightMoreClickListener implements View.OnClickListener{
    final RightMoreDialog owner;

    RightMoreClickListener(RightMoreDialog rightMoreDialog) {
        owner = rightMoreDialog;
    }

    public void onClick(View v) {
        owner.dialog.dismiss();
        owner.listener.onItemSelected(Integer.parseInt(""+v.getTag()));
    }
}
