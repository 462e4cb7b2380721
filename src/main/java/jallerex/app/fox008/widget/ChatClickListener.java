/*
 * Click listener that asks the hosting activity to open a fixed customer chat page; the context it
 * holds must be a MainActivity, since onClick casts it.
 */
package jallerex.app.fox008.widget;

import android.content.Context;
import android.view.View;

import jallerex.app.fox008.activity.MainActivity;

final class ChatClickListener implements View.OnClickListener {
	final Context context;

	ChatClickListener(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		((MainActivity) context)
				.openWebPage("http://chat10.live800.com/live800/chatClient/chatbox.jsp?companyID=YOUR_COMPANY_ID&jid=YOUR_JID&enterurl=");
	}
}
