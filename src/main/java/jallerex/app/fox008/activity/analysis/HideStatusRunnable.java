/*
 * When run, hides the teamInfoLayout of the AnalysisDetailFragment held by the given
 * PageChangeListener, the same effect as HideErrorRunnable.
 */
package jallerex.app.fox008.activity.analysis;

import android.view.View;

class HideStatusRunnable implements Runnable {
    final AnalysisDetailFragment.PageChangeListener owner;

    HideStatusRunnable(AnalysisDetailFragment.PageChangeListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.teamInfoLayout
                .setVisibility(View.GONE);
    }

}
