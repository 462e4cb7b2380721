/*
 * Stores the given Context and a log tag; it defines no other behavior.
 */
package jallerex.app.fox008.widget.dialog;

import android.content.Context;

public class LoginDialogBuilder {
	Context context;
	
	public static final String TAG="LoginDialogBuilder";
	
	public LoginDialogBuilder(Context context){
		this.context=context;
	}
}
