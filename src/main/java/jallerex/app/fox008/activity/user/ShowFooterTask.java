/*
 * Delayed task for UserTradeFragment that sets footerReady and, if trades have already arrived,
 * renders the list at once.
 */
package jallerex.app.fox008.activity.user;

class ShowFooterTask implements Runnable {
    final UserTradeFragment fragment;

    ShowFooterTask(UserTradeFragment userTradeFragment) {
        fragment = userTradeFragment;
    }

    public void run() {
        fragment.footerReady = true;
        if (fragment.trades != null) {
            fragment.refreshList();
        }
    }
}
