/*
 * Exit-button handler for PlayerInfoFragment; a click pops the back stack of the fragment's main
 * activity.
 */
package jallerex.app.fox008.activity.analysis;

import android.view.View;

class ExitClickListener implements View.OnClickListener {
	
	final PlayerInfoFragment fragment;
	
	ExitClickListener(PlayerInfoFragment playerinfofragment) {
		super();
		fragment = playerinfofragment;
	}
	
	public void onClick(View v) {
		fragment.getMainActivity().popBackStack();
	}
}
