/*
 * Click handler for shirts with score data that opens PlayerInfoFragment with the Bundle tag from
 * createPlayerShirt, which requires the host's context to be a MainActivity.
 */
package jallerex.app.fox008.activity.analysis;

import android.os.Bundle;
import android.view.View;

import jallerex.app.fox008.activity.MainActivity;

class PlayerClickListener implements View.OnClickListener {

	final AnalysisHeadToHeadView host;

	PlayerClickListener(AnalysisHeadToHeadView host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		PlayerInfoFragment dialog = new PlayerInfoFragment();
		dialog.attachContext(host.context);
		dialog.setArguments((Bundle) v.getTag());

		((MainActivity) host.context).pushFragmentFromBottom(dialog);
	}

}
