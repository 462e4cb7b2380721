/*
 * When the sliding layout's finish gesture completes, calls ScoreFragment2.refreshMain.
 */
package jallerex.app.fox008.activity.analysis;

import jallerex.app.fox008.widget.SildingFinishLayout;

class SwipeFinishListener implements SildingFinishLayout.OnSlidingFinishListener {
    final ScoreFragment2 owner;

    SwipeFinishListener(ScoreFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onFinish() {
        owner.refreshMain();
    }

}
