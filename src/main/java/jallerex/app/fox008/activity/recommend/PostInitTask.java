/*
 * Binds the host's views if editModel is already loaded, then sets pendingRender either way.
 */
package jallerex.app.fox008.activity.recommend;

class PostInitTask implements Runnable {
    final RecommendEditFragment host;

    PostInitTask(RecommendEditFragment host) {
        this.host = host;
    }

    public void run() {
        if (host.editModel != null)
            host.bindViews();
        host.pendingRender = true;
    }
}
