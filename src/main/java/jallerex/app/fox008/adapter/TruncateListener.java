/*
 * Shows the row's view-all button when its EmojiTextView reports overflow past the line limit set
 * at registration, which CommentAdapter sets to two lines.
 */
package jallerex.app.fox008.adapter;

import android.view.View;

import jallerex.app.fox008.widget.emoji.EmojiTextView;

class TruncateListener implements EmojiTextView.OverflowListener{
	final CommentAdapter.CommentViewHolder holder;
	final CommentAdapter adapter;
	
	TruncateListener(CommentAdapter adapter, CommentAdapter.CommentViewHolder holder){
		this.adapter = adapter;
		this.holder = holder;
	}
	@Override
	public void onOverflow() {
		holder.viewAllButton.setVisibility(View.VISIBLE);
	}
}
