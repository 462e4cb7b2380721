/*
 * Rejects multi-character insertions holding disallowed characters: before each change it saves
 * the cursor end and text on the edit text, and after the change it checks the inserted run,
 * showing a tip and putting the saved text back when needed.
 */
package jallerex.app.fox008.util;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;

import jallerex.app.fox008.widget.dialog.MessageDialog;

class CleanEditTextWatcher implements TextWatcher {
	
	final CleanEditText editText;

	CleanEditTextWatcher(CleanEditText editText) {
	    this.editText = editText;
    }

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		// Skipped while restoring, so the saved text stays the one from before the rejected
		// insertion.
		if (!editText.restoring) {
			editText.lastSelectionEnd = editText.getSelectionEnd();
			editText.lastText = s.toString();
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The setText below re-enters these callbacks at once; this branch consumes that one call
		// and clears the flag.
		if (editText.restoring) {
			editText.restoring = false;
		} else if (count >= 2) {
			// Only insertions of two or more chars are checked, taken to start at the saved cursor
			// end; a result too short for that range skips the check.
			if (s.length() < editText.lastSelectionEnd + count) {
				editText.restoring = false;
				return;
			}
			String addStr = s.subSequence(editText.lastSelectionEnd,
					editText.lastSelectionEnd + count).toString();
			if (CleanEditText.containsInvalidChars(addStr)) {
				editText.restoring = true;
				MessageDialog.createTip(editText.context, "不支持表情输入");
				editText.setText(editText.lastText);
				CharSequence text = editText.getText();
				if (text instanceof Spannable) {
					Spannable spanText = (Spannable) text;
					Selection.setSelection(spanText, spanText.length());
				}
			}
		}
	}
}
