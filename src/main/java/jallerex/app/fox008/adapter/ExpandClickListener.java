/*
 * Expands a truncated comment: when the row's content is limited to two lines, a tap lifts the
 * limit and hides the view-all button; otherwise it does nothing.
 */
package jallerex.app.fox008.adapter;

import android.view.View;

class ExpandClickListener implements View.OnClickListener{
    final CommentAdapter.CommentViewHolder holder;
    final CommentAdapter adapter;
    
	ExpandClickListener(CommentAdapter adapter, CommentAdapter.CommentViewHolder holder){
		this.adapter = adapter;
		this.holder = holder;
	}
	@Override
	public void onClick(View v) {
		if(holder.contentText.getMaxLines()==2){
			holder.contentText.setMaxLines(Integer.MAX_VALUE);;
			holder.viewAllButton.setVisibility(View.GONE);
		}
	}
	
}
