/*
 * Top-bar handler for ScoreFragment2. The right button reloads the data; the second right button
 * opens a multi-choice dialog of tab names preset to the current selection, and the user's choice
 * is passed to a SelectionCallback.
 */
package jallerex.app.fox008.activity.analysis;

import jallerex.app.fox008.widget.NavTop;
import jallerex.app.fox008.widget.dialog.MultiChoiceDialog;

class NavTopListener implements NavTop.OnRightClickListener {
    final ScoreFragment2 owner;

    NavTopListener(ScoreFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onRightClick() {
        owner.reloadData();
    }

    @Override
    public void onRight2Click() {
        MultiChoiceDialog d = new MultiChoiceDialog(owner.getMainActivity(),
                owner.getTabNames(), owner.getSelectedTabs());
        d.dialog.show();
        d.setListener(new SelectionCallback(this));
    }

}
