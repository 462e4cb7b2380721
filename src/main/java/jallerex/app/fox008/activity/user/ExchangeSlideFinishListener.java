/*
 * Connects the sliding layout's finish event to ExchangeIntegralFragment, calling its refreshMain
 * when a slide gesture finishes.
 */
package jallerex.app.fox008.activity.user;

import jallerex.app.fox008.widget.SildingFinishLayout;

class ExchangeSlideFinishListener implements SildingFinishLayout.OnSlidingFinishListener {
	final ExchangeIntegralFragment fragment;

	ExchangeSlideFinishListener(ExchangeIntegralFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFinish() {
		fragment.refreshMain();
	}
}
