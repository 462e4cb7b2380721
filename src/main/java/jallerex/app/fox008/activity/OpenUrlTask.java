/*
 * TimerTask that, when its timer fires, opens the stored URL with an ACTION_VIEW intent started
 * from the MainActivity. Scheduled on a Timer, it runs on that timer's thread.
 */
package jallerex.app.fox008.activity;

import android.content.Intent;
import android.net.Uri;

import java.util.TimerTask;

class OpenUrlTask extends TimerTask {
	final MainActivity activity; 
	final String url;
	OpenUrlTask(MainActivity activity, String url) {
		this.activity = activity;
		this.url = url;
    }
    @Override
    public void run() {
    	Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    	activity.startActivity(intent);
    }
}
