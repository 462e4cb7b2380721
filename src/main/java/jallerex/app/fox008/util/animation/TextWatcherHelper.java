/*
 * Lets callers react to text edits of a TextView through small listener interfaces that also
 * receive the view. watch creates a Watcher, which registers itself on the view in its
 * constructor. The setters return the same Watcher for chaining, and each TextWatcher callback is
 * forwarded to its listener only when one is set. Calling watch twice on one view registers two
 * watchers, and each fires.
 */
package jallerex.app.fox008.util.animation;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

public class TextWatcherHelper {

	public static Watcher watch(TextView tv) {
		return new Watcher(tv);
	}

	public static interface BeforeListener {
		public void beforeChange(TextView tv, CharSequence s, int start, int count, int after);
	}

	public static interface OnChangeListener {
		public void onChange(TextView tv, CharSequence s, int start, int before, int count);
	}

	public static interface AfterListener {
		public void afterChange(TextView tv, Editable s);
	}

	public static class Watcher implements TextWatcher {

		private TextView tv;
		/**
		 * Any of the three listeners may stay null; that callback is then ignored.
		 */
		private BeforeListener l1;
		private OnChangeListener l2;
		private AfterListener l3;

		Watcher(TextView tv) {
			this.tv = tv;
			tv.addTextChangedListener(this);
		}

		public Watcher setBeforeListener(BeforeListener l) {
			this.l1 = l;
			return this;
		}

		public Watcher setOnChangeListener(OnChangeListener l) {
			this.l2 = l;
			return this;
		}

		public Watcher setAfterListener(AfterListener l) {
			this.l3 = l;
			return this;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			if (l1 != null)
				l1.beforeChange(tv, s, start, count, after);
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if (l2 != null)
				l2.onChange(tv, s, start, before, count);
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (l3 != null)
				l3.afterChange(tv, s);
		}
	}
}
