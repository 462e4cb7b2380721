/*
 * Opens RegUserActivity with a slide-from-right transition and finishes LoginActivity, so going
 * back from registration does not return to the login screen.
 */
package jallerex.app.fox008.activity;

import android.content.Intent;
import android.view.View;

import jallerex.app.fox008.R;
import jallerex.app.fox008.activity.user.RegUserActivity;

class RegisterClickListener implements View.OnClickListener {

	final LoginActivity activity;
	RegisterClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

	    Intent intent = new Intent(activity, RegUserActivity.class);
	    activity.startActivity(intent);
	    activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	    activity.finish();

	}

	
}
