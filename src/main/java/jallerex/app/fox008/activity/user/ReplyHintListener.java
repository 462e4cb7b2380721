/*
 * Switches the input to reply mode when any comment tab reports a reply tap: stores the target's
 * id and matchKey, names its author in the hint, focuses the field, opens the keyboard and shows
 * the bar.
 */
package jallerex.app.fox008.activity.user;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import jallerex.app.fox008.model.CommentModel;

/**
 * 回复监听
 */
class ReplyHintListener implements CommentFragment.ReplyListener {
	final CommentFragment fragment;

	ReplyHintListener(CommentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReply(CommentModel comment) {
		// A nonzero replyToId makes postComment send this comment as the parent.
		fragment.replyToId = comment.getId();
		fragment.matchKey = comment.getMatchKey();
		Log.v("sdfsf", fragment.matchKey);
		// EditText输入框设置提示文字
		fragment.inputText.setHint("回复：" + comment.getUserName());
		fragment.inputText.requestFocus();

		// 显示输入框
		InputMethodManager imm = (InputMethodManager) fragment.inputText
				.getContext().getSystemService(
						Context.INPUT_METHOD_SERVICE);
		// This shows rather than toggles, so a keyboard that is already up stays up.
		imm.showSoftInput(fragment.inputText, 0);

		fragment.inputBar.setVisibility(View.VISIBLE);
	}
}
