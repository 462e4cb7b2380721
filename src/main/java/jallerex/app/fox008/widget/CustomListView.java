/*
 * Keeps a ListView from taking horizontal drags. From each ACTION_DOWN it sums the absolute x and
 * y movement, and once the x total is larger the list declines to intercept so a child can take
 * the gesture. Otherwise ListView decides.
 */
package jallerex.app.fox008.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class CustomListView extends ListView {

	public CustomListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	public CustomListView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public CustomListView(Context context) {
		super(context);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			totalDeltaX = totalDeltaY = 0.0f;
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float x = event.getX();
			float y = event.getY();
			float deltaX = x - lastX;
			float deltaY = y - lastY;
			totalDeltaX += Math.abs(deltaX);
			totalDeltaY += Math.abs(deltaY);
			lastX = x;
			lastY = y;
			// After moves of (5, 2) and (4, 3) the totals are 9 and 5, so interception is refused.
			if (totalDeltaX > totalDeltaY)
				return false;
			break;
		default:
			break;
		}
		return super.onInterceptTouchEvent(event);
	}

	private float lastX, lastY;
	private float totalDeltaX, totalDeltaY;

}
