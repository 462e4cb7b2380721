/*
 * Handles touches on one match row. A press that starts within the left tolerance strip cancels
 * the row's own press and hands the rest of the gesture to the fragment's content scroll view. Any
 * other press is treated as a tap if its horizontal travel stays under the touch slop. A tap opens
 * the analysis screen keyed by the row's mk value, or shows a tip when mk is empty. touchStartX
 * and interceptingTouch live on the fragment, so every row's listener shares them.
 */
package jallerex.app.fox008.activity.recommend;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import jallerex.app.fox008.activity.analysis.AnalysisDetailFragment;
import jallerex.app.fox008.model.DetailDto;
import jallerex.app.fox008.widget.dialog.MessageDialog;

class MatchTouchListener implements View.OnTouchListener {

	final RecommendDetailFragment fragment;
	final double toleranceLength;
	final DetailDto.BetMatchDto match;
	
	MatchTouchListener(RecommendDetailFragment fragment, double toleranceLength, DetailDto.BetMatchDto bm) {
		this.fragment = fragment;
		this.toleranceLength = toleranceLength;
		match = bm;
	}
	
	@Override
	public boolean onTouch(View arg0, MotionEvent e) {
		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			fragment.touchStartX = e.getRawX();
			fragment.interceptingTouch = false;
		}
		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			if (e.getRawX() <= toleranceLength) {
				fragment.interceptingTouch = true;
				// The row receives a cancelled copy so it drops its pressed state. The untouched
				// original event goes to the scroll view.
				MotionEvent motionEvent = MotionEvent.obtain(e);
				int pointerIndex = e.getActionIndex();
				motionEvent.setAction(MotionEvent.ACTION_CANCEL
						| (pointerIndex << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
				arg0.onTouchEvent(motionEvent);

				fragment.contentScroll.onTouchEvent(e);

				return false;
			}

		} else {
			// This flag stays true until the next ACTION_DOWN, because this early return skips the
			// reset at the bottom.
			if (fragment.interceptingTouch) {
				fragment.contentScroll.onTouchEvent(e);

				return false;
			}
		}

		if (e.getAction() == MotionEvent.ACTION_UP) {
			// Only horizontal travel counts. For example, a press at x=100 and a release at 105
			// with a slop of 8 is a tap.
			if (Math.abs(fragment.touchStartX - e.getRawX()) < fragment.touchSlop) {
				if (match.getMk() == null || "".equals(match.getMk())) {
					MessageDialog.createTip(fragment.getMainActivity(),
							"大小球暂无赛事分析");
					return false;
				}
				AnalysisDetailFragment detailFragment = new AnalysisDetailFragment();
				Bundle args = new Bundle();
				args.putString("mt", match.getMk());
				detailFragment.setArguments(args);
				fragment.getMainActivity().showFragment(detailFragment);
			}

			fragment.interceptingTouch = false;
		}
		return true;
	}

}
