/*
 * Watches global layouts to tell how much of the window the soft keyboard covers, by comparing the
 * root view height with the bottom of the visible frame.
 */
package jallerex.app.fox008.activity.recommend;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import jallerex.app.fox008.activity.MainActivity;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final CommentView owner;

	KeyboardLayoutListener(CommentView owner) {
		this.owner = owner;
	}

	@Override
	public void onGlobalLayout() {
		Rect r = new Rect();
		MainActivity activity = (MainActivity) owner.context;

		//r will be populated with the coordinates of your view that area still visible.
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);

		// Gives the pixels hidden at the bottom: a root of 1920 with a visible bottom of 1200
		// gives 720 while the keyboard is open, and 0 once it closes.
		int heightDiff = activity.getWindow().getDecorView().getRootView().getHeight() - r.bottom;
		// After the input gains focus, the first layout with the keyboard up hides the face list
		// once; with the keyboard down, a pending face-list request shows and builds it.
		if (owner.pendingRefresh && heightDiff > 0) {
			owner.pendingRefresh = false;
			owner.faceListView.setVisibility(View.GONE);
		}
		if (owner.faceListShown && heightDiff == 0) {
			owner.faceListView.setVisibility(View.VISIBLE);
			owner.buildFaceList();
			owner.faceListShown = false;
		}


		// Stores the latest measurement on every layout, 0 included.
		owner.faceListHeight = heightDiff;
	}
}
