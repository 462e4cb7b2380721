/*
 * Builds the image views once, in the AttributeSet constructor, from the startView attributes,
 * then colours them with setCheck. Later calls to setCheck or setCheckWithColor recolour the same
 * views without adding any. The icon_orientation mode decides whether checked views are counted
 * from the left or from the right. The one-argument constructor creates no views, so the colouring
 * methods rely on the AttributeSet constructor having run.
 */
package jallerex.app.fox008.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;

import jallerex.app.fox008.R;

/**
 * A horizontal row of count coloured image views (attrs count, check_count, normal_icon and
 * check_icon as colours); check_count of them use the check colour.
 */
public class StartView extends LinearLayout {
	ImageView[] imageViewAry;
    private AttributeSet attrs;
	private final Context context;
	public static final String TAG = "StartView";
	public static final int MODE_LEFT = 0;
	public static final int MODE_RIGHT = 1;
	int normalColor,passColor;
	int passCount,nomalMode;
	public StartView(Context context,AttributeSet attrs) {
		super(context,attrs);
		this.context = context;
		this.attrs = attrs;
		initAttrs(context,attrs);
	}
	public StartView(Context context) {
		super(context);
		this.context = context;
	}	
	private void initAttrs(Context context,AttributeSet attrs) {
		setOrientation(HORIZONTAL);
		TypedArray typedArray =  this.context.obtainStyledAttributes(this.attrs, R.styleable.startView);
		int count = typedArray.getInt(R.styleable.startView_count,0);
		passCount = typedArray.getInt(R.styleable.startView_check_count,0);
		nomalMode = typedArray.getInt(R.styleable.startView_icon_orientation,0);
		normalColor = typedArray.getColor(R.styleable.startView_normal_icon,context.getResources().getColor(R.color.transparency));
		passColor = typedArray.getColor(R.styleable.startView_check_icon,context.getResources().getColor(R.color.transparency));
		// Width and height are plain integers in dp. The default -2 equals WRAP_CONTENT, and any
		// negative value passes through as a layout constant instead of being converted.
		int width = typedArray.getInt(R.styleable.startView_icon_width,-2);
		int height = typedArray.getInt(R.styleable.startView_icon_hight,-2);
		int margin = typedArray.getInt(R.styleable.startView_icon_space,0);
		imageViewAry = new ImageView[count];
		for(int index = 0;index<count;index++){
	        ImageView itemImageView = new ImageView(context);
	        LayoutParams layoutParams = new LayoutParams(width < 0 ? width : dpToPx(width), height < 0 ? height : dpToPx(height));
	        itemImageView.setLayoutParams(layoutParams);
			// The spacing goes on the left of every view after the first, in raw pixels, so 4
			// views with space 5 get three 5 px gaps. The params object is already attached, so
			// setting margins afterwards still applies.
			if(margin>0 && index>0)
				layoutParams.setMargins(margin, 0, 0, 0);
			imageViewAry[index] = itemImageView;
			this.addView(itemImageView);
		}
		setCheck(passCount);
		typedArray.recycle();		
	}
	
	/**
	 * Converts dp to pixels using the display density and truncates the result, for example 15 dp
	 * at density 1.5 gives 22 px.
	 */
	protected int dpToPx(int size){
		 Resources r = context.getResources();
		 int px = (int) TypedValue.applyDimension(
		        TypedValue.COMPLEX_UNIT_DIP,
		       size, 
		        r.getDisplayMetrics()
		 );
		 return  px;		
	}
	/**
	 * Stores count and recolours every view. In MODE_LEFT the first count views get passColor; in
	 * any other mode the last count do. With 5 views and count 2 in MODE_RIGHT, indices 0 to 2
	 * stay normal and 3 and 4 are checked. A count above the length checks all views, and zero or
	 * below checks none.
	 */
	public void setCheck(int count){
		int index;
		passCount = count;
		for(index = 0;index<imageViewAry.length;index++){
			if(nomalMode == MODE_LEFT){
				//前+是check  后-为normol
				if(index<count)
					imageViewAry[index].setBackgroundColor(passColor);
				else
					imageViewAry[index].setBackgroundColor(normalColor);
			}else{
				//前-为normol  后+是
				if(index < (imageViewAry.length-count))
					imageViewAry[index].setBackgroundColor(normalColor);
				else
					imageViewAry[index].setBackgroundColor(passColor);
			}
	    }
	}
	/**
	 * Works like setCheck but paints the checked views with the colour passed as cornerRadiusLeft.
	 * passColor itself is left unchanged, so a later setCheck goes back to it.
	 */
	public void setCheckWithColor(int count,int cornerRadiusLeft){
		int index;
		passCount = count;
		for(index = 0;index<imageViewAry.length;index++){
			if(nomalMode == MODE_LEFT){
				//前+是check  后-为normol
				if(index<count){
					imageViewAry[index].setBackgroundColor(cornerRadiusLeft);				
				}
				else
					imageViewAry[index].setBackgroundColor(normalColor);
			}else{
				//前-为normol  后+是
				if(index < (imageViewAry.length-count))
					imageViewAry[index].setBackgroundColor(normalColor);
				else
					imageViewAry[index].setBackgroundColor(cornerRadiusLeft);				
			}
	    }
	}		
}
