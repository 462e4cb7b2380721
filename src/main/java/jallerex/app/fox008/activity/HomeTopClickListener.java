/*
 * Counts home title-bar taps in homeFragment.clickCount, then shows the LoginStore.getChannels
 * text in a dialog.
 */
package jallerex.app.fox008.activity;

import android.view.View;

import jallerex.app.fox008.util.LoginStore;
import jallerex.app.fox008.widget.dialog.MessageDialog;

class HomeTopClickListener implements View.OnClickListener {
	final HomeFragment homeFragment;

	HomeTopClickListener(HomeFragment homeFragment) {
		this.homeFragment = homeFragment;
	}

	@Override
	public void onClick(View view) {
		// After ten taps on the title bar the channel info is shown
		if(homeFragment.clickCount == 10) {
			MessageDialog dialog = new MessageDialog(homeFragment.getMainActivity(), "", LoginStore.getChannels(homeFragment.getMainActivity()));
			dialog.dialog.show();
		}
		else {
			// Taps 1 to 10 raise the count to 10, and then it stops growing, so tap 11 and every
			// later tap show the dialog.
			homeFragment.clickCount ++;
		}
	}
	
}
