/*
 * Forwards the navigation bar's right button to the main activity's refresh. The second right
 * button has no action on this screen.
 */
package jallerex.app.fox008.activity.recommend;

import jallerex.app.fox008.widget.NavTop;

class TopNavListener implements NavTop.OnRightClickListener {
	final RecommendSendFragment fragment;

	TopNavListener(RecommendSendFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRightClick() {
		fragment.getMainActivity().refreshMain();

	}

	@Override
	public void onRight2Click() {
		// nav top 右边第二个按钮点击 这里没有所以不写了
	}
}
