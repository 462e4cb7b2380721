/*
 * Keeps CommentView's send button in step with the comment box: only afterTextChanged acts, and it
 * reads the whole current text, so the result does not depend on which edit happened.
 */
package jallerex.app.fox008.activity.recommend;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Enables the send button only while the comment box holds text.
 */
class InputTextWatcher implements TextWatcher {
	final CommentView owner;

	InputTextWatcher(CommentView owner) {
		this.owner = owner;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		owner.sendButton.setEnabled(s.length() > 0);
	}
}
