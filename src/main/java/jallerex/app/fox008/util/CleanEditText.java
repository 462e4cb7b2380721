/*
 * An EditText that attaches a CleanEditTextWatcher in every constructor, so pasted text holding
 * characters outside the XML character ranges, such as emoji, is rejected. The package-private
 * fields below are state the watcher reads and writes between its callbacks.
 */
package jallerex.app.fox008.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class CleanEditText extends EditText {

	Context context;

	public CleanEditText(Context context) {
		super(context);
		this.context = context;
		addTextWatcher();
	}

	public CleanEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		addTextWatcher();
	}

	public CleanEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		addTextWatcher();
	}

	private void addTextWatcher() {
		CleanEditTextWatcher cleanEditTextWatcher = new CleanEditTextWatcher(
		        this);
		addTextChangedListener(cleanEditTextWatcher);
	}

	/**
	 * Cursor end and full text saved before each change, plus the flag marking the watcher's own
	 * restoring setText.
	 */
	int lastSelectionEnd;
	String lastText;
	boolean restoring;

	/**
	 * True at the first char outside the allowed ranges; emoji arrive as surrogate pairs in
	 * 0xD800–0xDFFF and fail here.
	 */
	public static boolean containsInvalidChars(String string) {
		boolean ret = false;
		for (int i = 0, len = string.length(); i < len; i++) {
			if (!isValidXmlChar(string.charAt(i))) {
				ret = true;
				break;
			}
		}
		return ret;
	}

	private static boolean isValidXmlChar(char ch) {
		return ch == 0x9 || ch == 0xA || ch == 0xD
		        || ch >= 0x20 && ch <= 0xD7FF || ch >= 0xE000 && ch <= 0xFFFD
		        || ch >= 0x10000 && ch <= 0x10FFFF;
	}
}
