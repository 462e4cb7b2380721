/*
 * When run, hides the loadingView of the given AnalysisDetailFragment.
 */
package jallerex.app.fox008.activity.analysis;

import android.view.View;

class HideTopRunnable implements Runnable {
    final AnalysisDetailFragment owner;

    HideTopRunnable(AnalysisDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.loadingView.setVisibility(View.GONE);
    }

}
