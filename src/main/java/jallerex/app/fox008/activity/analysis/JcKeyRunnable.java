/*
 * Starts a ScoreFragment2 refresh: it sets refreshing, runs the score request, then queries the
 * match request with "jcKey".
 */
package jallerex.app.fox008.activity.analysis;

class JcKeyRunnable implements Runnable {
    final ScoreFragment2 owner;

    JcKeyRunnable(ScoreFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.refreshing = true;
        owner.scoreRequest.execute();
        owner.matchRequest.query("jcKey");
    }

}
