/*
 * Called when the fragment's sliding-finish layout reports a completed slide. It hands off to the
 * fragment's refreshMain.
 */
package jallerex.app.fox008.activity.recommend;

import jallerex.app.fox008.widget.SildingFinishLayout;

class SlidingFinishListener implements SildingFinishLayout.OnSlidingFinishListener {

	final RecommendDetailFragment fragment;
	
	SlidingFinishListener(RecommendDetailFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onFinish() {
		fragment.refreshMain();
	}

}
