package jallerex.app.fox008.activity.game;

import jallerex.app.fox008.activity.LoginActivity;

/**
 * Keeps the TabSwitchCallback, but onComplete is empty, so finishing this login switches no tab.
 */
class LoginCancelListener implements LoginActivity.LoginCallback
{
	
	final TabSwitchCallback callback;
	LoginCancelListener(TabSwitchCallback callback)
	{
		this.callback = callback;
	}
	
	@Override
	public void onComplete()
	{
		// empty
	}
}
