/*
 * Lets the user set a row's stake by picking from a fixed list of amounts. A tap opens a
 * MultiChoiceDialog over values, with this object as its listener. onSelected then hands the
 * chosen amount to the fragment's changeAskGrade, with the same row views, position and play type
 * that CalcButtonListener passes.
 */
package jallerex.app.fox008.activity.game;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import jallerex.app.fox008.widget.dialog.MultiChoiceDialog;

/**
 * Tapping the stake opens a single-choice list of the fixed amounts; the picked one becomes the
 * stake.
 */
class StakeAmountListener implements View.OnClickListener, MultiChoiceDialog.OnSelectedListener {

	final CaiQiuFragment fragment;
	final String[] values;
	final Button numButton;
	final TextView gradeText;
	final TextView spText;
	final int position;
	final boolean ypOrDxq;

	StakeAmountListener(CaiQiuFragment fragment, String[] values, Button numButton, TextView gradeText, TextView spText, int position, boolean ypOrDxq) {
		this.fragment = fragment;
		this.values = values;
		this.numButton = numButton;
		this.gradeText = gradeText;
		this.spText = spText;
		this.position = position;
		this.ypOrDxq = ypOrDxq;
	}

	@Override
	public void onClick(View v) {
		MultiChoiceDialog dialog = new MultiChoiceDialog(fragment.getMainActivity(), values, null, true);
		dialog.setListener(this);
		dialog.dialog.show();
	}

	/**
	 * An empty selection keeps the current stake.
	 */
	@Override
	public void onSelected(Integer[] selected) {
		// Only the first selected index is used. Each entry in values must be integer text, since
		// Integer.parseInt throws on anything else; for example, picking "50" passes 50 as the
		// amount.
		if (selected.length > 0) {
			fragment.changeAskGrade(numButton, spText, gradeText, true, position, ypOrDxq, Integer.parseInt(values[selected[0]]));
		}
	}
}
