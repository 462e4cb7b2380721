/*
 * Splits a horizontal bar into colored segments sized by LinearLayout weight. Each build method
 * first removes all children, then adds zero-width, full-height segments in a fixed color order.
 */
package jallerex.app.fox008.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import jallerex.app.fox008.R;

public class AnalysisBar extends LinearLayout {

	private final Context context;

	private AttributeSet attrs;

	public AnalysisBar(Context context) {
		super(context);
		this.context = context;
	}

	public AnalysisBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		this.attrs = attrs;

		readAttributes(context, attrs);
	}

	private void readAttributes(Context context, AttributeSet attrs) {
		TypedArray a = this.context.obtainStyledAttributes(this.attrs,
				R.styleable.navTop);

		addSegments(5,5,0);
		a.recycle();
	}

	/**
	 * The order is orange (total), grey (scount, only if positive), then blue (acacount). Inputs
	 * 3, 1, 2 give weights 3, 2, 1, so orange takes half the bar.
	 */
	public void addSegments(int total,int acacount,int scount) {
		if (getChildCount() > 0) {
			removeAllViews();
		}
		
		View seg1 = createSegment(total);
		seg1.setBackgroundResource(R.color.fxorg);
		

		View seg2 = createSegment(acacount);
		seg2.setBackgroundResource(R.color.fxblue);
		

		View seg3 = null;
		addView(seg1);
		if(scount>0){
			seg3 = createSegment(scount);
			seg3.setBackgroundResource(R.color.fxgreay);
			addView(seg3);
		}
		addView(seg2);
	}
	
	/**
	 * The order is orange, second orange (total minus acacount), grey, second blue (ascount minus
	 * hscount), each only if positive, then blue (hscount). Inputs 10, 4, 6, 1, 2 in parameter
	 * order give weights 4, 6, 1, 4, 2.
	 */
	public void addWeightedSegments(float total,float acacount,float ascount,float hhcount,float hscount) {
		if (getChildCount() > 0) {
			removeAllViews();
		}
		
		View seg1 = createSegment(acacount);
		seg1.setBackgroundResource(R.color.fxorg);
		

		View seg2 = createSegment(hscount);
		seg2.setBackgroundResource(R.color.fxblue);
		

		View seg3 = null;
		
		View seg4 = null;
		View seg5 = null;
		
		addView(seg1);
		if(total-acacount>0){
			seg3 = createSegment(total-acacount);
			seg3.setBackgroundResource(R.color.fxorg2);
			addView(seg3);
		}
		if(hhcount>0){
			seg4=createSegment(hhcount);
			seg4.setBackgroundResource(R.color.fxgreay);
			addView(seg4);
		}
		if(ascount-hscount>0){
			seg5=createSegment(ascount-hscount);
			seg5.setBackgroundResource(R.color.fxblue2);
			addView(seg5);
		}
		
		addView(seg2);
		
		
	}
	/**
	 * A zero weight is swapped for a tiny positive one, which keeps the layout's total weight
	 * positive even when every input is zero.
	 */
	public View createSegment(float weight) {
		if (weight == 0.0f)
			weight = 0.00000001f;
		LinearLayout seg = new LinearLayout(context);
		LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(0,
				LayoutParams.MATCH_PARENT);
		lps.weight = weight;
		seg.setLayoutParams(lps);
		return seg;
	}
}
