/*
 * Runs after the startup delay: marks it elapsed and shows the ranking only if both lists have
 * already arrived.
 */
package jallerex.app.fox008.activity.ranking;

class RankingStartTask implements Runnable {
    final RankingFragment fragment;

    RankingStartTask(RankingFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        fragment.delayElapsed = true;
        if ((fragment.sevenDayFlowers != null) && (fragment.monthFlowers != null))
            fragment.showContent();
    }
}
