/*
 * Reads the splashBut attributes in the AttributeSet constructor and installs a StateListDrawable
 * of rounded GradientDrawables as the background. The one-argument constructor skips this and
 * keeps the button's default background. Both states share the same radius and border, so only the
 * fill colour differs between them.
 */
package jallerex.app.fox008.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.Button;

import jallerex.app.fox008.R;

/**
 * Builds a rounded background from XML attributes: a fill for the normal state, plus a pressed
 * fill only when bg_onPass is given.
 */
public class SplashButton extends Button {
	private AttributeSet attrs;
	private final Context context;
	public static final String TAG = "SplashButton";

	public SplashButton(Context context) {
		super(context);
		this.context = context;
	}
	
	public SplashButton(Context context,AttributeSet attrs) {
		super(context,attrs);
		this.context = context;
		this.attrs = attrs;
		initAttrs(context,attrs);
	}
	
	
	private void initAttrs(Context context,AttributeSet attrs) {
		int passColor;
		TypedArray typedArray =  this.context.obtainStyledAttributes(this.attrs, R.styleable.splashBut);
		// strokeWidth and roundRadius are read as plain integers and used directly as pixels. The
		// radius defaults to 7, and a width of 0 or less means neither state gets a border.
		int strokeWidth =  typedArray.getInt(R.styleable.splashBut_strokeWidth,0);
		int cornerRadius = typedArray.getInt(R.styleable.splashBut_roundRadius,7);
		int strokeColor,fillColor;
		Resources resource = context.getResources();
		if(strokeWidth>0){
			// The stroke colour is read only when a border will be drawn, and defaults to the
			// transparency colour resource.
			strokeColor = typedArray.getColor(R.styleable.splashBut_strokeColor,resource.getColor(R.color.transparency));				
		}else{
			strokeColor = 0;
		}
		fillColor = typedArray.getColor(R.styleable.splashBut_bg_nomal,0);
		Log.d(TAG,"nomalColor = " + fillColor);
		Log.d(TAG,"getcolor = " + resource.getColor(R.color.red));

		GradientDrawable nomalDrawable = new GradientDrawable();
		nomalDrawable.setColor(fillColor);
		nomalDrawable.setCornerRadius(cornerRadius);
		if(strokeWidth>0){
			nomalDrawable.setStroke(strokeWidth, strokeColor);				
		}
		StateListDrawable stateListDrawable = new StateListDrawable();
		// The normal fill is bound to the not-pressed state. When bg_onPass is absent, this is the
		// list's only entry.
		stateListDrawable.addState(new int[]{-android.R.attr.state_pressed}, nomalDrawable);
		if(typedArray.hasValue(R.styleable.splashBut_bg_onPass)){
			passColor = typedArray.getColor(R.styleable.splashBut_bg_onPass,0);
			Log.d(TAG, "有来到passColor? passColor = " + passColor);
	        GradientDrawable pressedDrawable = new GradientDrawable();
	        pressedDrawable.setColor(passColor);
			pressedDrawable.setCornerRadius(cornerRadius);
			if(strokeWidth>0){
				pressedDrawable.setStroke(strokeWidth, strokeColor);				
			}
	        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
		 }
		setBackgroundDrawable(stateListDrawable);
		// Recycled only after every attribute has been read; the TypedArray must not be touched
		// afterwards.
		typedArray.recycle();
	}
}
