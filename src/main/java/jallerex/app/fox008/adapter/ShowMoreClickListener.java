/*
 * Expands a comment row's collapsed reply list when its show-more button is tapped. It also
 * records the expansion in the adapter, so later binds of that position show every reply and build
 * no button.
 */
package jallerex.app.fox008.adapter;

import android.view.View;

class ShowMoreClickListener implements View.OnClickListener {
	final UserCommentAdapter adapter;
	final UserCommentAdapter.CommentViewHolder viewHolder;
	final int index;

	ShowMoreClickListener(UserCommentAdapter adapter,
			UserCommentAdapter.CommentViewHolder cvh, int position) {
		this.adapter = adapter;
		this.viewHolder = cvh;
		this.index = position;
	}

	@Override
	public void onClick(View v) {
		int count = this.viewHolder.replyContainer.getChildCount();
		for (int index = 0; index < count; index++) {
			this.viewHolder.replyContainer.getChildAt(index).setVisibility(
					View.VISIBLE);
		}
		// The loop above also made this button visible, because it sits in the same container, so
		// it has to be hidden afterwards.
		v.setVisibility(View.GONE);
		this.adapter.expanded.put("m" + this.index, true);
	}
}
