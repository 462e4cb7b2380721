/*
 * Maps segment index 0, 1 and 2 to TYPE_ALL, TYPE_HIT and TYPE_RETURN; any other index keeps the
 * previous type. It then resets to page 1, starts a refresh, and redraws the grade figures at once
 * when the profile is already bound.
 */
package jallerex.app.fox008.activity.recommend;

import jallerex.app.fox008.widget.segment;

class SegmentSelectListener implements segment.SelectionListener {
	final RecommenderFragment owner;

	SegmentSelectListener(RecommenderFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onSelected(int index) {
		if (index == 0) {
			owner.segmentType = RecommenderFragment.TYPE_ALL;
		} else if (index == 1) {
			owner.segmentType = RecommenderFragment.TYPE_HIT;
		} else if (index == 2) {
			owner.segmentType = RecommenderFragment.TYPE_RETURN;
		}
		owner.pageIndex = 1;
		owner.refreshableView.startRefresh();
		if (owner.userInfoShown) {
			owner.showGradeInfo(owner.model.getUser());
		}
	}
}
