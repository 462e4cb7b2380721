/*
 * Applies the tabs chosen in ScoreFragment2's multi-choice dialog by storing them as pendingTabs
 * and selecting them; an empty choice leaves the current tabs unchanged.
 */
package jallerex.app.fox008.activity.analysis;

import jallerex.app.fox008.widget.dialog.MultiChoiceDialog;

class SelectionCallback implements MultiChoiceDialog.OnSelectedListener {
    final NavTopListener owner;

    SelectionCallback(NavTopListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSelected(Integer[] selected) {
        if (selected.length != 0) {
            owner.owner.pendingTabs = selected;
            owner.owner.setSelectedTabs(selected);
        }
    }

}
