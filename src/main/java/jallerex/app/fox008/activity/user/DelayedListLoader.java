/*
 * Runs after AnalysisEditFragment's animation delay: it sets loaded5 and passes matches to the
 * adapter only when they hold at least one item.
 */
package jallerex.app.fox008.activity.user;

class DelayedListLoader implements Runnable {
    final AnalysisEditFragment analysisFragment;

    DelayedListLoader(AnalysisEditFragment fragment) {
        analysisFragment = fragment;
    }

    public void run() {
        analysisFragment.loaded5 = true;
        if (analysisFragment.matches != null && analysisFragment.matches.length > 0) {
            analysisFragment.adapter.setMatches(analysisFragment.matches);
        }
    }
}
