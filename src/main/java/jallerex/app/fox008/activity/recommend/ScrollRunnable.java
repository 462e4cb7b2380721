package jallerex.app.fox008.activity.recommend;

class ScrollRunnable implements Runnable {
    final EditFocusListener listener;

    final int position;

    ScrollRunnable(EditFocusListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    /**
     * The position is in dp and is converted to pixels before scrolling. The horizontal offset
     * always stays 0.
     */
    public void run() {
        listener.host.scrollView.smoothScrollTo(0, listener.host.dpToPx(this.position));
    }
}
