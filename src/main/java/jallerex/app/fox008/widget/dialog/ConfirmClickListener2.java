/*
 * Confirms a MultiChoiceDialog: on click it hands the selected indices, in list order, to the
 * owner's listener if one is set, then dismisses the dialog either way.
 */
package jallerex.app.fox008.widget.dialog;

import android.view.View;

class ConfirmClickListener2 implements View.OnClickListener {
    final MultiChoiceDialog owner;

    ConfirmClickListener2(MultiChoiceDialog aThis) {
        owner = aThis;
    }

    @Override
    public void onClick(View v) {
        // 确定
        Integer[] sel_vals = new Integer[0];
        if (owner.listener != null) {
            owner.listener.onSelected(owner.selected.toArray(sel_vals));
        }
        owner.dialog.dismiss();
    }
}
