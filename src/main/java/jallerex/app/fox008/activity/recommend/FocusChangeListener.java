/*
 * When the comment input gains focus, sets the pending-refresh flag that the keyboard layout
 * listener consumes and shows the extra panel; losing focus changes nothing.
 */
package jallerex.app.fox008.activity.recommend;

import android.view.View;

class FocusChangeListener implements View.OnFocusChangeListener {
	final CommentView owner;

	FocusChangeListener(CommentView owner) {
		this.owner = owner;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			owner.pendingRefresh = true;
			owner.morePanel.setVisibility(View.VISIBLE);
		}
	}
}
