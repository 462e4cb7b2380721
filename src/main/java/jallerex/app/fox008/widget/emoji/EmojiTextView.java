package jallerex.app.fox008.widget.emoji;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.util.AttributeSet;
import android.widget.TextView;

import jallerex.app.fox008.R;

/**
 * A TextView that draws emoji (Unicode faces and "[name]" tokens) as the emoji_ drawables,
 * mEmojIconSize pixels square (attribute emojIconSize; the text size when unset).
 */
public class EmojiTextView extends TextView {

	public interface OverflowListener {
		void onOverflow();
	}

	private int mEmojIconSize;
	private int overflowMaxLines;
	private OverflowListener overflowListener;
	private boolean overflowChecked;

	public EmojiTextView(Context context) {
		super(context);
	}

	public EmojiTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.emojIcon);
		mEmojIconSize = a.getDimensionPixelSize(R.styleable.emojIcon_emojIconSize, 0);
		a.recycle();
		setText(getText());
	}

	public void setmEmojIconSize(int size) {
		mEmojIconSize = size;
		setText(getText());
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		// The super constructor calls this before the fields are set, so size 0 means text size.
		SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
		EmojiList.addEmojis(getContext(), builder,
				mEmojIconSize > 0 ? mEmojIconSize : (int) getTextSize());
		overflowChecked = false;
		super.setText(builder, BufferType.SPANNABLE);
	}

	/**
	 * After the next layout, calls the listener once if the whole text needs more than maxLines
	 * lines at the view's width.
	 */
	public void setOverflowListener(int maxLines, OverflowListener listener) {
		overflowMaxLines = maxLines;
		overflowListener = listener;
		overflowChecked = false;
		requestLayout();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		int width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
		if (overflowListener == null || overflowChecked || width <= 0)
			return;
		overflowChecked = true;
		StaticLayout full = new StaticLayout(getText(), getPaint(), width,
				Layout.Alignment.ALIGN_NORMAL, getLineSpacingMultiplier(),
				getLineSpacingExtra(), getIncludeFontPadding());
		if (full.getLineCount() > overflowMaxLines) {
			final OverflowListener listener = overflowListener;
			// Reported after this layout pass, since the listener changes other views.
			post(new Runnable() {
				@Override
				public void run() {
					listener.onOverflow();
				}
			});
		}
	}
}
