package jallerex.app.fox008.activity.game;

import jallerex.app.fox008.activity.LoginActivity;

/**
 * Keeps the TabSwitchCallback: finishing this login performs its deferred tab switch.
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
		callback.onLoginSuccess();
	}
}
