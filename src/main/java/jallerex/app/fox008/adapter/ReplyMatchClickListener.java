/*
 * Opens the match analysis screen for a reply item's match, by pushing a new
 * AnalysisDetailFragment onto the MainActivity with the match key and the initPl flag.
 */
package jallerex.app.fox008.adapter;

import android.os.Bundle;
import android.view.View;

import jallerex.app.fox008.activity.MainActivity;
import jallerex.app.fox008.activity.analysis.AnalysisDetailFragment;
import jallerex.app.fox008.model.UserCommentDto;

class ReplyMatchClickListener implements View.OnClickListener {
	final UserCommentAdapter adapter;
	final UserCommentDto dto;

	ReplyMatchClickListener(UserCommentAdapter adapter, UserCommentDto dto) {
		this.adapter = adapter;
		this.dto = dto;
	}

	@Override
	public void onClick(View v) {
		// The adapter's context must be a MainActivity, or this cast throws ClassCastException.
		MainActivity activity = (MainActivity) adapter.context;
		AnalysisDetailFragment fragment = new AnalysisDetailFragment();
		Bundle b = new Bundle();
		// Dashes are stripped from the reply's match key, so a key of "a-b-c" is passed as "abc".
		b.putString("mt", dto.getReply().getMatchKey().replace("-", ""));
		b.putBoolean("initPl", true);
		fragment.setArguments(b);
		activity.pushFragment(fragment);
	}
}
