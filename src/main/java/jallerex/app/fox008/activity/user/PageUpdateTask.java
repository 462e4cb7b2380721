/*
 * Marks the recommend list fragment as loadingMore and pushes its stored data into the adapter for
 * its type: prizes for type 0, trades for type 1. Null data or any other type leaves both adapters
 * untouched.
 */
package jallerex.app.fox008.activity.user;

class PageUpdateTask implements Runnable {
    final UserRecommendListFragment fragment;

    PageUpdateTask(UserRecommendListFragment listFragment) {
        super();
        fragment = listFragment;
    }

    public void run() {
        fragment.loadingMore = true;
        if(fragment.type == 0) {
            if(fragment.prizes != null)
            {
                fragment.prizeAdapter.setPrizes(fragment.prizes);
            }
        } else if(fragment.type == 1)
        {
            if(fragment.trades != null)
            {
                fragment.tradeAdapter.setData(fragment.trades);
            }
        }
    }
}
