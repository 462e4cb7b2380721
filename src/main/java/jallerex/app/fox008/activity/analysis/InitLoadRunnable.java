/*
 * Delayed first-load step for AnalysisFragment: it sets loaded2 and, if a response has already
 * stored matches, fills the adapter and ends the refresh; otherwise the later response does this
 * itself.
 */
package jallerex.app.fox008.activity.analysis;

class InitLoadRunnable implements Runnable {
    final AnalysisFragment owner;

    InitLoadRunnable(AnalysisFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.loaded2 = true;
        if (owner.matches != null) {
            owner.adapter.setMatches(owner.matches);
            owner.adapter.setAdvertisements(owner.adMap);
            owner.refreshableView.finishRefresh();
        }
    }

}
