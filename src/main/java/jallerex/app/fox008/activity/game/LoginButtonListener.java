/*
 * Starts the login flow when the logged-out home page's login button is tapped, handing it a
 * GameIndexLoginListener built from this listener.
 */
package jallerex.app.fox008.activity.game;

import android.view.View;

/**
 * 首页登录按钮监听器
 */
class LoginButtonListener implements View.OnClickListener
{

	final GameIndexFragment fragment;

	LoginButtonListener(GameIndexFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View arg0)
	{
		fragment.getMainActivity().startLogin(new GameIndexLoginListener(this));
	}
}
