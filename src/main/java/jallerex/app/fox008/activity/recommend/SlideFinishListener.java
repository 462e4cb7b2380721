/*
 * When the sliding layout finishes a swipe-away, calls refreshMain on the recommender fragment.
 */
package jallerex.app.fox008.activity.recommend;

import jallerex.app.fox008.widget.SildingFinishLayout;

class SlideFinishListener implements SildingFinishLayout.OnSlidingFinishListener {
	final RecommenderFragment owner;

	SlideFinishListener(RecommenderFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onFinish() {
		owner.refreshMain();
	}
}
