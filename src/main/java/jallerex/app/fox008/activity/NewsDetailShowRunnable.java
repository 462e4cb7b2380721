/*
 * Runs when the news page's entry delay ends: marks the page ready and shows the item now if its
 * data has already arrived.
 */
package jallerex.app.fox008.activity;

class NewsDetailShowRunnable implements Runnable {
    final NewsDetailFragment fragment;

    NewsDetailShowRunnable(NewsDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.pageReady = true;
        if (fragment.newsDetail != null) {
            fragment.showNewsDetail();
        }
    }
}
