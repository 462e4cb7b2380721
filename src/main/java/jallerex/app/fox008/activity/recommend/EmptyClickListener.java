/*
 * Does nothing on click; populateDetail gives each match row one of these next to its
 * MatchTouchListener.
 */
package jallerex.app.fox008.activity.recommend;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {

	final RecommendDetailFragment fragment;
	
	EmptyClickListener(RecommendDetailFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {

	}

}
