/*
 * Receives the outcome of the image picker started by CommentFragment: on success the picked image
 * is loaded into the preview first, and on either outcome the text field is refocused and the
 * keyboard toggled.
 */
package jallerex.app.fox008.activity.user;

import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.InputMethodManager;

import jallerex.app.fox008.BaseActivity;

class ImagePickCallback implements BaseActivity.ResultListener {
	final CommentFragment fragment;

	ImagePickCallback(CommentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(Intent data) {
		fragment.loadPickedImage(data);
		fragment.inputText.requestFocus();
		InputMethodManager imm = (InputMethodManager) fragment.inputText
				.getContext().getSystemService(
						Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput flips the keyboard's current state rather than forcing it open.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@Override
	public void onFailure(Intent data) {
		fragment.inputText.requestFocus();
		InputMethodManager imm = (InputMethodManager) fragment.inputText
				.getContext().getSystemService(
						Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	};

}
