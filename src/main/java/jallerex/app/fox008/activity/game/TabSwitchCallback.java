/*
 * Completes a tab switch that waited on login: after a successful login it moves the pager to the
 * stored position, highlights that button and refreshes page 0's data.
 */
package jallerex.app.fox008.activity.game;

import jallerex.app.fox008.util.LoginStore;

class TabSwitchCallback implements LoginStore.LoginCallback
{

	final int position;
	final LotteryHomeFragment page;

	TabSwitchCallback(LotteryHomeFragment page, int i)
	{
		this.page = page;
		position = i;
	}

	@Override
	public void onLoginSuccess()
	{
		page.viewPager.setCurrentItem(position);
		page.selectMenu(position);
		page.pageFragment.refreshData();
		// From then on, taps on login-gated tabs switch directly.
		page.loggedIn = true;
	}

	/**
	 * A cancel starts login again; completing that login performs the same switch.
	 */
	@Override
	public void onLoginCancel()
	{
		page.getMainActivity().startLogin(new LoginCancelListener(this));
	}
}
