/*
 * Swaps the owning loginEditText's borderPaint between focusBorderColor on focus gain and
 * borderColor on focus loss, then asks for a redraw so the new colour shows on the next draw.
 */
package jallerex.app.fox008.widget;

import android.graphics.Paint;
import android.view.View;

/**
 * 监听EditText的焦点事件，当获取焦点时改变边框颜色
 */
class EditFocusListener implements View.OnFocusChangeListener {
    final loginEditText loginEditText;

    EditFocusListener(loginEditText loginEditText) {
        this.loginEditText = loginEditText;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // Both branches reset the style to STROKE, so the paint outlines the border whatever
            // style it held before.
            loginEditText.borderPaint.setStyle(Paint.Style.STROKE);
            loginEditText.borderPaint.setColor(loginEditText.focusBorderColor);
        } else {
            loginEditText.borderPaint.setStyle(Paint.Style.STROKE);
            loginEditText.borderPaint.setColor(loginEditText.borderColor);
        }
        // postInvalidate can be called from any thread and only queues a redraw; the colour change
        // shows once the view is drawn again.
        loginEditText.postInvalidate();
    }
}
