/*
 * Maps the segment selection to AnalysisEditFragment's segmentType: empty for index 0 and "DG" for
 * any other index. It then refreshes, so the list reloads with the new filter.
 */
package jallerex.app.fox008.activity.user;

import jallerex.app.fox008.widget.segment;

class SegmentChangeListener implements segment.SelectionListener{
    final AnalysisEditFragment analysisFragment;

    SegmentChangeListener(AnalysisEditFragment fragment) {
        analysisFragment = fragment;
    }

    public void onSelected(int k) {
        if (k == 0)
            analysisFragment.segmentType = "";
        else
            analysisFragment.segmentType = "DG";
        analysisFragment.refreshView.refresh();
    }
}
