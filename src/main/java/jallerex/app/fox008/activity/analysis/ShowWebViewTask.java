/*
 * Posted one second after tab 0's first load: looks up the WebView again, configures it, draws the
 * OPChart, then reloads the page.
 */
package jallerex.app.fox008.activity.analysis;

import android.util.Log;
import android.webkit.WebView;

import jallerex.app.fox008.R;

class ShowWebViewTask implements Runnable {
	
	final AnalysisPLView analysisView;
	
	ShowWebViewTask(AnalysisPLView analysisplview) {
		super();
		analysisView = analysisplview;
	}

	public void run() {
		Log.d(analysisView.logTag,"webView show");
		analysisView.webView = (WebView) analysisView.rootLayout.findViewById(R.id.webView);
	    analysisView.setupWebView(analysisView.webView);
	    // Relies on the currentState set by the load that posted this task.
	    analysisView.showChart(0);
		analysisView.webView.requestFocus();
		analysisView.webView.reload();
	}
}
