/*
 * Marks AnalysisDetailFragment's data as loaded and builds its pages now, but only if its match is
 * already set.
 */
package jallerex.app.fox008.activity.analysis;

class ResumeRunnable implements Runnable {
    final AnalysisDetailFragment owner;

    ResumeRunnable(AnalysisDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.dataLoaded = true;
        if (owner.match != null) {
            owner.setupPages();
        }
    }

}
