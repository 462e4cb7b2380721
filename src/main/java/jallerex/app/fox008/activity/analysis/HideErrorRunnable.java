/*
 * When run, hides the teamInfoLayout of the AnalysisDetailFragment that is reached through the
 * given PageChangeListener.
 */
package jallerex.app.fox008.activity.analysis;

import android.view.View;

class HideErrorRunnable implements Runnable {
    final AnalysisDetailFragment.PageChangeListener owner;

    HideErrorRunnable(AnalysisDetailFragment.PageChangeListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.teamInfoLayout.setVisibility(View.GONE);
    }

}
