/*
 * Runs after a delay to let RecommendFragment update its list, and applies any page that was
 * already loaded before it fired.
 */
package jallerex.app.fox008.activity.user;

class DelayedLoadRunnable implements Runnable {
    final RecommendFragment owner;

    DelayedLoadRunnable(RecommendFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Until this flag is set, onLotteryRequestCompleted stores results without pushing them to
        // the adapter.
        owner.loadPending = true;
        if (owner.recommends != null)
            owner.updateList();
    }
}
