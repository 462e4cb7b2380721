package jallerex.app.fox008.widget.emoji;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import jallerex.app.fox008.R;

/**
 * An EditText that shows emoji "[name]" tokens (and Unicode faces) as the emoji_ drawables while
 * the text is typed or set; the text itself keeps the tokens.
 */
public class EmojiEditText extends EditText {
	private final int emojiSize;

	public EmojiEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.emojIcon);
		emojiSize = a.getDimensionPixelSize(R.styleable.emojIcon_emojIconSize, (int) getTextSize());
		a.recycle();
		addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				EmojiList.addEmojis(getContext(), s, emojiSize);
			}
		});
		EmojiList.addEmojis(context, getText(), emojiSize);
	}
}
