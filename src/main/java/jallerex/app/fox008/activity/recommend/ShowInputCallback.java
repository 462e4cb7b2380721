/*
 * Result listener for picking an image for a comment. On success it passes the returned intent to
 * the comment view. On either result it gives focus back to the input while keeping the soft
 * keyboard hidden.
 */
package jallerex.app.fox008.activity.recommend;

import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.InputMethodManager;

import jallerex.app.fox008.BaseActivity;

class ShowInputCallback implements BaseActivity.ResultListener {
	final CommentView owner;

	ShowInputCallback(CommentView owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(Intent data) {
		owner.onImagePicked(data);
		owner.hideKeyboard();
		owner.inputText.requestFocus();
		InputMethodManager inputMethodManager = (InputMethodManager) owner.context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the keyboard again through the input method manager after requestFocus, since
		// gaining focus can bring the keyboard back.
		inputMethodManager.hideSoftInputFromWindow(owner.inputText.getWindowToken(), 0);
	}

	@Override
	public void onFailure(Intent data) {
		owner.inputText.requestFocus();
		owner.hideKeyboard();
		InputMethodManager inputMethodManager = (InputMethodManager) owner.context.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(owner.inputText.getWindowToken(), 0);
	}
}
