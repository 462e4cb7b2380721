/*
 * Dialog button handler that, whatever the button index, moves focus to the userpass field, keeps
 * it focusable by touch and asks the window to show the soft keyboard.
 */
package jallerex.app.fox008.activity;

import android.view.WindowManager;
import android.widget.EditText;

import jallerex.app.fox008.R;
import jallerex.app.fox008.widget.dialog.MessageDialog;

class PasswordFocusListener implements MessageDialog.OnButtonClickListener{
	final LoginActivity activity;
	PasswordFocusListener(LoginActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onButtonClick(int button) {
		EditText editText = (EditText)activity.findViewById(R.id.userpass);
		editText.requestFocus();
		editText.setFocusableInTouchMode(true);
		editText.setFocusable(true);
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
	}
	
}
