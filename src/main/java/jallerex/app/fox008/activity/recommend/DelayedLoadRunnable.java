/*
 * Posted runnable that marks the comment view as loading more. Once comments exist, it hands them
 * to the adapter and shows the next-page footer text.
 */
package jallerex.app.fox008.activity.recommend;

class DelayedLoadRunnable implements Runnable {
	final CommentView owner;

	DelayedLoadRunnable(CommentView owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.isLoadMore = true;
		if (owner.comments != null) {
			owner.commentAdapter.setComments(owner.comments);
			owner.footerText.setText("正在加载下一页...");
		}
	}
}
