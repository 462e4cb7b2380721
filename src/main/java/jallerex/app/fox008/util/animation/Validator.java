/*
 * Checks form fields and reports failures to the user: each validate method returns true when the
 * input passes. Otherwise it shows a short toast while wiggling the offending view, then returns
 * false so callers can stop at the first failure.
 */
package jallerex.app.fox008.util.animation;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

public class Validator {
	public static boolean validateLength(TextView tv, int max_length, int res_id) {
		// The trimmed length must equal max_length exactly; shorter and longer input both fail.
		if (tv.getText().toString().trim().length() != max_length) {
			tv.requestFocus();
			// Only the first "$s" in the resource string is filled: "Enter $s digits" with 6
			// becomes "Enter 6 digits".
			String message = HtmlBuilder.replaceInOrder(tv.getResources().getString(res_id), "$s", "" + max_length);
			showError(tv, message);
			return false;
		}
		return true;
	}

	public static boolean validateLength(TextView tv, int max_length, String message) {
		if (tv.getText().toString().trim().length() != max_length) {
			tv.requestFocus();
			showError(tv, message);
			return false;
		}
		return true;
	}

	public static boolean validateNotEmpty(TextView tv, String message) {
		String password = tv.getText().toString();
		if (password == null || "".equals(password.trim())) {
			showError(tv, message);
			return false;
		}
		return true;
	}

	public static boolean validateMatch(TextView tv1, TextView tv2, String message) {
		// Texts are compared untrimmed, and the error is shown on the second field.
		if (!tv1.getText().toString().equals(tv2.getText().toString())) {
			showError(tv2, message);
			return false;
		}
		return true;
	}

	public static boolean validateSelected(Spinner spinner, String message) {
		int selected_index = spinner.getSelectedItemPosition();
		// A negative position means nothing is selected.
		if (selected_index < 0) {
			showError(spinner, message);
			return false;
		}
		return true;
	}

	public static void showError(View view, String message) {
		showError(view, message, Toast.LENGTH_SHORT);
	}

	public static void showError(View view, String message, int duration) {
		AnimUtil.wiggle(view);
		Toast.makeText(view.getContext(), message, duration).show();
	}
}
