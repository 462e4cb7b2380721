/*
 * Runs on every layout pass of the comment view. It measures how much of the window bottom the
 * visible frame leaves uncovered, which tells whether the keyboard is up, and opens or closes the
 * emoji panel to match.
 */
package jallerex.app.fox008.activity.user;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import jallerex.app.fox008.activity.MainActivity;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final CommentFragment fragment;

	KeyboardLayoutListener(CommentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onGlobalLayout() {
		Rect r = new Rect();

		MainActivity mainActivity = fragment.getMainActivity();
		mainActivity.getWindow().getDecorView()
				.getWindowVisibleDisplayFrame(r);

		// Zero means nothing covers the bottom; any positive gap counts as the keyboard.
		int heightDiff = mainActivity.getWindow()
				.getDecorView().getRootView().getHeight()
				- r.bottom;

		if (fragment.faceListVisible && heightDiff > 0) {
			fragment.faceListVisible = false;
			fragment.faceListView.setVisibility(View.GONE);
		}

		if (fragment.pendingFacePanel && heightDiff == 0) {
			// 键盘已收起，显示表情面板并强制显示输入框
			fragment.inputBar.setVisibility(View.VISIBLE);
			fragment.faceListView.setVisibility(View.VISIBLE);
			fragment.buildFaceGrid();
			fragment.pendingFacePanel = false;
		}

		if (!fragment.pendingFacePanel && heightDiff > 0) {
			fragment.faceListView.setVisibility(View.GONE);
		}
		// Assigned last, so buildFaceGrid above still sees the height from the previous pass.
		fragment.keyboardHeight = heightDiff;
	}
}
