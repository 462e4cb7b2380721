/*
 * Opens the match analysis screen for a praised comment: on click it builds an
 * AnalysisDetailFragment whose arguments carry the comment's match key and a flag, then pushes
 * that fragment onto the hosting MainActivity.
 */
package jallerex.app.fox008.adapter;

import android.os.Bundle;
import android.view.View;

import jallerex.app.fox008.activity.MainActivity;
import jallerex.app.fox008.activity.analysis.AnalysisDetailFragment;
import jallerex.app.fox008.model.UserPrizeDto;

class PraiseCommentClickListener implements View.OnClickListener {

    final UserPraiseAdapter adapter;
    final UserPrizeDto dto;

    PraiseCommentClickListener(UserPraiseAdapter adapter, UserPrizeDto dto) {
        this.adapter = adapter;
        this.dto = dto;
    }

    @Override
    public void onClick(View v) {
        // The adapter's context must be a MainActivity, or this cast throws.
        MainActivity mainActivity = (MainActivity) adapter.context;
        AnalysisDetailFragment detailFragment = new AnalysisDetailFragment();
        Bundle bundle = new Bundle();
        String matchKey = this.dto.getComment().getMatchKey();
        // Hyphens are stripped before the key is passed on, so "A-B" becomes "AB".
        String matchKeyReplace = matchKey.replace("-","");
        bundle.putString("mt",matchKeyReplace);
        bundle.putBoolean("initPl", true);
        detailFragment.setArguments(bundle);
        mainActivity.pushFragment(detailFragment);
    }
}
