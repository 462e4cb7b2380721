/*
 * Shows the view built by BaseFragment unchanged, adding no behaviour of its own.
 */
package jallerex.app.fox008.activity.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jallerex.app.fox008.BaseFragment;

public class UserFragment extends BaseFragment
{
	@Override
	public View onCreateView(LayoutInflater inflator, ViewGroup container,
			Bundle savedInstanceState)
	{
		View view = super.onCreateView(inflator, container, savedInstanceState);
		return view;
	}
}
