/*
 * Custom view that paints a fully rounded background in one color and draws one line of text
 * centred on it. Colors, text size and text come from the roundView styled attributes when
 * inflated from XML, or from the setters otherwise. Each draw reads the current fields, so a
 * setter changes nothing on screen until the view is redrawn.
 */
package jallerex.app.fox008.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import jallerex.app.fox008.R;

public class RoundTextView extends View {

	public static final String TAG = "RoundView";
	private final Context context;
	private AttributeSet attrs;

	int color;
	int width;
	int height;
	String text = "";
	float textSize;
	int textColor;
	Paint paint;
	RectF rect;
	Rect textBounds;
	/**
	 * True once an explicit size is given; while false, onDraw takes width and height from the
	 * layout params, which must then hold pixel values rather than MATCH_PARENT or WRAP_CONTENT.
	 */
	boolean customSize = false;

	public RoundTextView(Context context) {
		super(context);
		this.context = context;
		initPaint(context);
	}

	public RoundTextView(Context context, int size) {
		super(context);
		width = size;
		height = size;
		this.context = context;
		customSize = true;
		initPaint(context);
	}

	public RoundTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.attrs = attrs;
		initAttributes(context, attrs);
	}

	protected void initAttributes(Context c, AttributeSet attrs) {
		TypedArray ta = this.context.obtainStyledAttributes(this.attrs,
				R.styleable.roundView);

		// Indices 0 to 3 follow the attribute order of the roundView styleable; missing ones fall
		// back to transparent, 20 px text and black.
		color = ta.getColor(0, this.context.getResources().getColor(R.color.transparency));
		textSize = ta.getDimension(1, 20);
		textColor = ta.getColor(2, this.context.getResources().getColor(R.color.black));
		text = ta.getString(3);
		if (text == null)
			text = "";

		initPaint(c);
		ta.recycle();
	}

	protected void initPaint(Context context) {
		paint = new Paint();
		rect = new RectF();
		textBounds = new Rect();
	}

	public void setColor(int color) {
		this.color = color;
	}

	public void setSize(int width, int height) {
		customSize = true;
		this.width = width;
		this.height = height;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public void setSizeAndColor(int width, int height, int color) {
		this.setSize(width, height);
		this.setColor(color);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Log.d(TAG, "重绘");
		if (!customSize) {
			width = this.getLayoutParams().width;
			height = this.getLayoutParams().height;
		}

		rect.set(0, 0, width, height);
		paint.setAntiAlias(true);
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(color);// 园色 背景色
		canvas.drawRoundRect(rect, width, height, paint);// 圆角
		paint.setColor(textColor);// 文字颜色
		paint.setTextSize(textSize);
		paint.getTextBounds(text, 0, text.length(), textBounds);
		int textWidth = textBounds.width();
		int textHeight = textBounds.height();
		// Centres the text: for a 40 px view with text 16 px wide and 12 px tall, x is 20 - 8 = 12
		// and the baseline is 20 + 4 = 24, a third of the text height below the middle.
		canvas.drawText(text, width / 2 - textWidth / 2, height / 2
				+ (textHeight / 3), paint);// 文本
	}
}
