/*
 * Wraps a ListView in a pull-down header and a right-drag close gesture. dispatchTouchEvent sees
 * each touch before the children, claims a move as a pull or close drag, cancels the children's
 * gesture, and then drives the header height or this view's x translation. On release it calls
 * refresh or the close listener. refresh keeps the header at the threshold height until
 * finishRefresh hides it, and no new pull can start in between.
 */
package jallerex.app.fox008.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import jallerex.app.fox008.R;

/**
 * Pull-to-refresh container around a ListView (the first ListView among its children). A header
 * built in code sits above the list: pulling the list down from its top past the threshold and
 * letting go starts a refresh; refresh() starts one directly. A drag to the right that starts at
 * the left quarter reports pull-to-close. Reaching the last row asks the listener for more.
 */
public class RefreshableView extends LinearLayout {

    /**
     * refresh calls onRefresh; onLoadMore is not called in this class itself.
     */
    public interface OnRefreshListener {
        void onRefresh();

        void onLoadMore();
    }

    public interface PullToRefreshListener extends OnRefreshListener {
    }

    public interface OnPullToCloseListener {
        void onPullToClose();
    }

    public interface PullToCloseListener extends OnPullToCloseListener {
    }

    /**
     * Each gesture has one drag mode: it is picked on the first move that qualifies and kept until
     * up or cancel.
     */
    private static final int DRAG_NONE = 0;
    private static final int DRAG_PULL = 1;
    private static final int DRAG_CLOSE = 2;

    /**
     * This is null when no ListView is found; then no pull can start and no scroll listener is
     * set.
     */
    ListView listView;
    OnRefreshListener loadMoreListener;
    boolean isLoadingMore;

    private OnPullToCloseListener closeListener;
    private final LinearLayout header;
    private final ProgressBar progressBar;
    private final TextView statusText;
    /**
     * This is 60dp in pixels, e.g. 90 at density 1.5: the header height a pull must reach and the
     * height kept while refreshing.
     */
    private final int threshold;
    private final int touchSlop;
    private boolean refreshing;
    private int dragMode = DRAG_NONE;
    /**
     * These are raw screen coordinates of the last down, so the close drag's own translation of
     * this view does not shift the deltas.
     */
    private float downX, downY;

    public RefreshableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) (60 * context.getResources().getDisplayMetrics().density);

        header = new LinearLayout(context);
        header.setId(R.id.pull_to_refresh_head);
        header.setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progressBar.setVisibility(View.GONE);
        header.addView(progressBar);
        statusText = new TextView(context);
        // A sixth of the threshold, i.e. 10dp, spaces the text from the spinner.
        statusText.setPadding(threshold / 6, 0, 0, 0);
        header.addView(statusText);
        // The XML children are added after the constructor, so the header stays first.
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        listView = findListView(this);
    }

    private static ListView findListView(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ListView)
                return (ListView) child;
            if (child instanceof ViewGroup) {
                ListView found = findListView((ViewGroup) child);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    /**
     * The id is the caller's list number; every caller passes 0 and one view serves one list.
     */
    public void setOnRefreshListener(OnRefreshListener listener, int id) {
        loadMoreListener = listener;
        // The list is looked up again in case this is called before onFinishInflate; each call
        // sets a new scroll listener in place of the old one.
        if (listView == null)
            listView = findListView(this);
        if (listView != null)
            listView.setOnScrollListener(new LoadMoreScrollListener(this));
    }

    public void setPullToCloseListener(OnPullToCloseListener listener) {
        closeListener = listener;
    }

    /** Shows the refreshing header and asks the listener to reload. */
    public void refresh() {
        // There is no check on refreshing, so each call invokes onRefresh again.
        refreshing = true;
        setHeaderHeight(threshold);
        progressBar.setVisibility(View.VISIBLE);
        statusText.setText(R.string.refreshing);
        if (loadMoreListener != null)
            loadMoreListener.onRefresh();
    }

    public void startRefresh() {
        refresh();
    }

    public void startRefreshing() {
        refresh();
    }

    /** Hides the header; the next pull or scroll to the end may load again. */
    public void finishRefresh() {
        refreshing = false;
        isLoadingMore = false;
        progressBar.setVisibility(View.GONE);
        setHeaderHeight(0);
    }

    public void finishRefreshing() {
        finishRefresh();
    }

    public void stopRefresh() {
        finishRefresh();
    }

    private void setHeaderHeight(int height) {
        // These are the params given in the constructor; changing the height alone does not
        // relayout, hence requestLayout.
        header.getLayoutParams().height = height;
        header.requestLayout();
    }

    private boolean isListAtTop() {
        if (listView == null)
            return false;
        // An empty list counts as at the top, so a pull can start on it.
        if (listView.getChildCount() == 0)
            return true;
        // Otherwise the first row must be showing, with its top at or below the list's top
        // padding.
        return listView.getFirstVisiblePosition() == 0
                && listView.getChildAt(0).getTop() >= listView.getPaddingTop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The deltas are measured from the last down; on ACTION_DOWN they are stale and unused.
        float dx = ev.getRawX() - downX;
        float dy = ev.getRawY() - downY;
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            downX = ev.getRawX();
            downY = ev.getRawY();
            dragMode = DRAG_NONE;
            break;
        case MotionEvent.ACTION_MOVE:
            if (dragMode == DRAG_NONE) {
                // A pull is tried first and needs a mostly downward move from a list at its top;
                // while refreshing, only a close can start. A close needs a listener, a mostly
                // rightward move and a down in the left quarter, e.g. downX up to 270 for width
                // 1080.
                if (!refreshing && dy > touchSlop && dy > Math.abs(dx) && isListAtTop())
                    dragMode = DRAG_PULL;
                else if (closeListener != null && dx > touchSlop && dx > Math.abs(dy)
                        && downX <= getWidth() / 4)
                    dragMode = DRAG_CLOSE;
                if (dragMode != DRAG_NONE) {
                    // The children drop their press and scroll state once the drag is ours.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    // The cancel is sent through super, so it reaches the children without
                    // re-entering this switch.
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
            }
            if (dragMode == DRAG_PULL) {
                // The header follows half the finger distance: dy 240 gives height 120, past a
                // threshold of 90.
                int height = (int) Math.max(0, dy / 2);
                setHeaderHeight(height);
                statusText.setText(height >= threshold ? R.string.release_to_refresh
                        : R.string.pull_to_refresh);
                // The event is consumed, so the list does not scroll during the pull.
                return true;
            }
            if (dragMode == DRAG_CLOSE) {
                // The translation is clamped at 0, so the view never moves left of its place.
                setTranslationX(Math.max(0, dx));
                return true;
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            int mode = dragMode;
            // The mode is reset before the callbacks, so the next gesture starts fresh.
            dragMode = DRAG_NONE;
            if (mode == DRAG_PULL) {
                // Only a real lift past the threshold refreshes; a cancel just collapses the
                // header.
                if (ev.getAction() == MotionEvent.ACTION_UP && dy / 2 >= threshold)
                    refresh();
                else
                    setHeaderHeight(0);
                return true;
            }
            if (mode == DRAG_CLOSE) {
                setTranslationX(0);
                // A close needs a lift more than 30% of the width away, e.g. over 324px at width
                // 1080; the view snaps back either way.
                if (ev.getAction() == MotionEvent.ACTION_UP && dx > getWidth() * 0.3f)
                    closeListener.onPullToClose();
                return true;
            }
            break;
        default:
            break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
