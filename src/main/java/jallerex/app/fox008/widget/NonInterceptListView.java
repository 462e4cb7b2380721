/*
 * ListView that never intercepts touch events from its children.
 */
package jallerex.app.fox008.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class NonInterceptListView extends ListView {

    public NonInterceptListView(Context context) {
        super(context);
    }

    public NonInterceptListView(Context context, AttributeSet attrs,
                                int defStyle) {
        super(context, attrs, defStyle);
    }

    public NonInterceptListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Returning false lets each touch reach the child under it instead of the list taking the
     * gesture for its own scrolling. The list still gets events that no child consumes.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    /**
     * Measures exactly as ListView does.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
