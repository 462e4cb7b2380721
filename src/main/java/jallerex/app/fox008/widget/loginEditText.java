/*
 * Text field with a bottom border line and an optional left icon, both set from the LoginEditText
 * styled attributes.
 */
package jallerex.app.fox008.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.EditText;

import jallerex.app.fox008.R;

public class loginEditText extends EditText {
    private int drawableResId;
    private Drawable leftDrawable = null;
    Paint borderPaint = new Paint();
    int focusBorderColor;
    int borderColor;

    public loginEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        borderPaint.setStyle(Paint.Style.STROKE);

        // Indexes 0, 1 and 2 hold the border colour, the focus border colour and the left
        // drawable. An absent attribute leaves the Paint's default colour, or no icon.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.LoginEditText);
        if(array.hasValue(0)) {
            borderColor = array.getColor(0, 0);
            borderPaint.setColor(borderColor);
        }

        if(array.hasValue(1)) {
            focusBorderColor = array.getColor(1, 0);
            // Focus handling is attached only when a focus colour is given.
            setOnFocusChangeListener(new EditFocusListener(this));
        }

        if(array.hasValue(2)) {
            drawableResId = array.getResourceId(2, 0);
            leftDrawable = context.getResources().getDrawable(drawableResId);
            setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, null, null);
        }
        // Recycled after all three reads; the array must not be used afterwards.
        array.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Adding the scroll offset keeps the line at the visible bottom while the text scrolls.
        // Example: a height of 48 draws the line at y = scrollY + 47.
        canvas.drawLine(getScrollX(), getScrollY() + getHeight() - 1, getScrollX() + getWidth() - 1, getScrollY() + getHeight() - 1, borderPaint);
    }
}
