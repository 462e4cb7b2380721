/*
 * Measures the grid with a huge AT_MOST height spec, so it takes the height of all its rows rather
 * than scrolling itself.
 */
package jallerex.app.fox008.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class MyGridView extends GridView {

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyGridView(Context context) {
		super(context);
	}

	public MyGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Shifting right by two keeps the size within MeasureSpec's size bits, clear of its mode
		// bits.
		int desiredWidth = Integer.MAX_VALUE >> 2;
		int widthSpec = View.MeasureSpec.makeMeasureSpec(desiredWidth,
				View.MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, widthSpec);
	}
}
