/*
 * Delayed start for the recommender fragment. It starts the first refresh, marks content ready,
 * and pushes any list already loaded to the adapter along with the next-page footer text.
 */
package jallerex.app.fox008.activity.recommend;

class ShowContentRunnable implements Runnable {
	final RecommenderFragment owner;

	ShowContentRunnable(RecommenderFragment owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.refreshableView.startRefresh();
		owner.contentReady = true;
		if (owner.recommendList != null) {
			owner.adapter.setRecommenders(owner.recommendList);
			owner.footerText.setText("正在加载下一页...");
		}
	}
}
