/*
 * Wires the plus button of one guess row to the fragment. Each tap calls changeAskGrade with the
 * row's stake button, odds and points texts, position and play type, and the increase flag set.
 * The amount is 0 here, where StakeAmountListener passes the amount the user picked.
 */
package jallerex.app.fox008.activity.game;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * The "+" button: raises the stake by one step.
 */
class CalcButtonListener implements View.OnClickListener {

	final CaiQiuFragment fragment;
	final Button numButton;
	final TextView gradeText;
	final TextView spText;
	final int position;
	final boolean ypOrDxq;

	CalcButtonListener(CaiQiuFragment fragment, Button numButton, TextView gradeText, TextView spText, int position, boolean ypOrDxq) {
		this.fragment = fragment;
		this.numButton = numButton;
		this.gradeText = gradeText;
		this.spText = spText;
		this.position = position;
		this.ypOrDxq = ypOrDxq;
	}

	@Override
	public void onClick(View v) {
		fragment.changeAskGrade(numButton, spText, gradeText, true, position, ypOrDxq, 0);
	}
}
