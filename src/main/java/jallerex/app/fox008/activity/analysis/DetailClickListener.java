/*
 * Click handler for AnalysisFragment's left title button; it pushes a new AnalysisDetailFragment
 * with no arguments onto the main activity.
 */
package jallerex.app.fox008.activity.analysis;

import android.view.View;

class DetailClickListener implements View.OnClickListener {
    final AnalysisFragment owner;

    DetailClickListener(AnalysisFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        AnalysisDetailFragment adf = new AnalysisDetailFragment();
        owner.getMainActivity().pushFragment(adf);
    }

}
