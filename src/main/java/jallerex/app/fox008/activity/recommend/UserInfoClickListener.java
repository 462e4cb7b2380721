/*
 * Opens the author's RecommenderFragment, passing the detail's user id as "uid", after calling
 * refreshMain. populateDetail attaches this listener, so detail is already set when it runs.
 */
package jallerex.app.fox008.activity.recommend;

import android.os.Bundle;
import android.view.View;

class UserInfoClickListener implements View.OnClickListener {

	final RecommendDetailFragment fragment;

	UserInfoClickListener(RecommendDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		RecommenderFragment f = new RecommenderFragment();
		long uid = fragment.detail.getUd();
		Bundle arguments = new Bundle();
		arguments.putLong("uid", uid);
		f.setArguments(arguments);

		fragment.refreshMain();
		fragment.getMainActivity().showFragment(f);
	}

}
