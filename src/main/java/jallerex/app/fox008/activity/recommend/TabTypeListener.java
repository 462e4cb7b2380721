/*
 * Decides whether the send screen may switch to a play-type tab. Tab 1 is refused with a dialog
 * unless the current user may publish that type. A different tab becomes current, resets the day
 * arrows to the first day and loads day 0, while reselecting the current tab returns false.
 */
package jallerex.app.fox008.activity.recommend;

import jallerex.app.fox008.R;
import jallerex.app.fox008.widget.TabIndicatorLayout;
import jallerex.app.fox008.widget.dialog.MessageDialog;

class TabTypeListener implements TabIndicatorLayout.TabSelectListener {
	final RecommendSendFragment fragment;

	TabTypeListener(RecommendSendFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean canSelectTab(int index) {
		if (index == 1 && !fragment.currentUser.isDgMaster()) {
			new MessageDialog(fragment.getMainActivity(),
					"抱歉!你还未能允许发布单关推荐",
					"你可以通过浏览器访问lottery.example进行申请，或者等待我们的版本更新",
					1001).dialog.show();
			return false;
		}
		// Returning true lets the indicator switch; loadDay(0) then either requests the tab's data
		// or shows its cached first day.
		if (fragment.currentTab != index) {
			fragment.currentTab = index;
			fragment.nextButton.setImageResource(R.drawable.recommend_forward_nor);
			fragment.prevButton.setImageResource(R.drawable.recommend_back_none);
			fragment.loadDay(0);
			return true;
		}
		return false;
	}
}
