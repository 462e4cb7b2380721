/*
 * Reveals one comment row's collapsed replies: every child of replyLayout is made visible, the
 * tapped button is then hidden, and the row position is recorded in expandedReplies so later binds
 * keep the row expanded.
 */
package jallerex.app.fox008.adapter;

import android.view.View;

class ShowMoreClickListener2 implements View.OnClickListener {
	final CommentAdapter.CommentViewHolder holder;
    final CommentAdapter adapter;
	final int position;
	ShowMoreClickListener2(CommentAdapter adapter, CommentAdapter.CommentViewHolder holder,int position){
		this.adapter = adapter;
		this.holder = holder;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		int size=holder.replyLayout.getChildCount();
		for(int i=0;i<size;i++){
			View viewItem=holder.replyLayout.getChildAt(i);
			viewItem.setVisibility(View.VISIBLE);
		}
		v.setVisibility(View.GONE);
		adapter.expandedReplies.put(("m"+position), true);
	}
	
}
