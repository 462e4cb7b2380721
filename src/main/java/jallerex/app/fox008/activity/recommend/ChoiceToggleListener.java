/*
 * Toggles one reason option in the edit fragment. Each click flips the option's entry in the
 * fragment's selected reasons, swaps its checkbox image, and adds or removes the option's label,
 * with a trailing newline, in the reason text box, so the text follows the selection.
 */
package jallerex.app.fox008.activity.recommend;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import jallerex.app.fox008.R;

class ChoiceToggleListener implements View.OnClickListener {
	final RecommendEditFragment fragment;

	ChoiceToggleListener(RecommendEditFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		String reasonEditStr = fragment.reasonEdit.getText().toString();
		// The clicked view is the option row. Its checkbox is found by the fragment's id, and the
		// label is the second child of the checkbox's parent.
		ImageButton ibtn = (ImageButton) v
				.findViewById(fragment.checkBoxIdBase);
		String checkedName = ((TextView) ((LinearLayout) ibtn.getParent())
				.getChildAt(1)).getText().toString();
		// The checkbox tag holds the option's integer index, which is the value kept in the
		// selection.
		int tagIndex = (Integer) ibtn.getTag();

		if (fragment.selectedReasons.contains(tagIndex)) { // 已存在的话 执行删除操作
			fragment.selectedReasons.remove(tagIndex);
			ibtn.setBackgroundResource(R.drawable.uncheck3x);
			// Unchecking strips the label together with its newline. For example, text "A\nB\n"
			// with B unchecked becomes "A\n".
			if (reasonEditStr.contains(checkedName)) {
				reasonEditStr = reasonEditStr.replace(checkedName + "\n", "");
				fragment.reasonEdit.setText(reasonEditStr);
			}
		} else { // 添加选择
			fragment.selectedReasons.add(tagIndex);
			ibtn.setBackgroundResource(R.drawable.checked3x);
			ibtn.setBackgroundResource(R.drawable.checked3x);
			// The label is appended only when the text doesn't already hold it, so rechecking an
			// option never writes it twice.
			if (!reasonEditStr.contains(checkedName)) {
				reasonEditStr += checkedName + "\n";
				fragment.reasonEdit.setText(reasonEditStr);
			}
		}
	}
}
