/*
 * View flipper that pages through its children on horizontal flings. Each touch goes through
 * onTouch to a GestureDetector that calls back into this class. onFling compares the horizontal
 * distance with swipeThreshold and, within bounds, loads cascade animations and steps forward or
 * back while tracking the position in currentPage. The other gesture callbacks do nothing.
 */
package jallerex.app.fox008.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import jallerex.app.fox008.R;

public class FlingViewFlipper extends ViewFlipper implements GestureDetector.OnGestureListener, View.OnTouchListener {

    // private field
    private final GestureDetector touchDetector;
    private final Context context;

    // protected field
    protected int swipeThreshold = 100;

    public FlingViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        // Attach gesture detector with this view as its listener
        touchDetector = new GestureDetector(this);
        setOnTouchListener(this);
        // A long-clickable view returns true from onTouchEvent. The flipper therefore keeps
        // receiving the move and up events of a gesture, even though onDown returns false and the
        // detector does not consume the down event.
        setLongClickable(true);
    }

    GestureDetector flingDetector;

    /**
     * Index of the shown child as tracked here. It starts at 0, and the checks in onFling keep it
     * between 0 and childCount-1.
     */
    int currentPage = 0;

    @Override
    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v2) {
        // A positive difference means the finger moved left. Example: down at x=400 and up at
        // x=250 gives 150, which is over 100, so the next child is shown.
        if (motionEvent.getX() - motionEvent1.getX() > swipeThreshold) {
            if(currentPage < getChildCount() - 1) {
                currentPage++;
                setInAnimation(AnimationUtils.loadAnimation(context, R.anim.cascade_left_in));
                setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.cascade_left_out));
                this.showNext();
            }
            // The fling is consumed even on the last page, where nothing changes.
            return true;
        } else if (motionEvent.getX() - motionEvent1.getX() < -swipeThreshold) {
            if(currentPage > 0) {
                currentPage--;
                setInAnimation(AnimationUtils.loadAnimation(context, R.anim.cascade_right_in));
                setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.cascade_right_out));
                this.showPrevious();
            }
            return true;
        }
        return false;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v2) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return touchDetector.onTouchEvent(motionEvent);
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        return false;
    }
}
