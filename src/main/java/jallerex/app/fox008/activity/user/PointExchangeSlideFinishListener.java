/*
 * Connects the sliding layout's finish event to PointExchangeFragment, calling its refreshMain
 * when a slide gesture finishes.
 */
package jallerex.app.fox008.activity.user;

import jallerex.app.fox008.widget.SildingFinishLayout;

class PointExchangeSlideFinishListener implements SildingFinishLayout.OnSlidingFinishListener {
	final PointExchangeFragment fragment;

	PointExchangeSlideFinishListener(PointExchangeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFinish() {
		fragment.refreshMain();
	}
}
