/*
 * Holds a lottery id, count and optional observer until login succeeds, then sends a
 * UserDataRequest with them; a cancelled login does nothing, so the request is never sent.
 */
package jallerex.app.fox008.activity;

import jallerex.app.fox008.request.LotteryRequestObserver;
import jallerex.app.fox008.request.UserDataRequest;
import jallerex.app.fox008.util.LoginStore;

class LotteryRequestTask implements LoginStore.LoginCallback {

    final MainActivity activity;
    final long lotteryId;
    final int count;
    final LotteryRequestObserver observer;
    

    LotteryRequestTask(MainActivity activity, long lotteryId, int count, LotteryRequestObserver observer) {
        this.activity = activity;
        this.lotteryId = lotteryId;
        this.count = count;
        this.observer = observer;
    }

    @Override
    public void onLoginCancel() {
    }

    @Override
    public void onLoginSuccess() {
        UserDataRequest request = new UserDataRequest();
        // A null observer is skipped, which leaves the request with no listener for its result.
        if (observer != null) {
            request.setObserver(observer);
        }
        request.load(lotteryId, count);
    }

}
