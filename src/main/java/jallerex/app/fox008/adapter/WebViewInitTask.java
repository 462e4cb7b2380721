/*
 * Injects a viewport meta tag whose width is the web view's current pixel width, then calls the
 * page's initMap(). The width is read when the task runs, so a view not yet laid out reports 0;
 * the two scripts are loaded in that order.
 */
package jallerex.app.fox008.adapter;

import android.util.Log;
import android.webkit.WebView;

/**
 * Sets the viewport width of the web view and initialises its map.
 */
class WebViewInitTask implements Runnable
{
    final AnalysisZBAdapter outer;
    final WebView webView;

    WebViewInitTask(AnalysisZBAdapter outer, WebView view)
    {
        this.outer = outer;
        this.webView = view;
    }

    @Override
    public void run() {
        String temp = String.format("document.head.innerHTML += \" <meta name='viewport' content='target-densitydpi=device-dpi, width=%dpx, user-scalable=no'>\"", this.webView.getWidth());
        Log.d("AnalysisiZBAdapter", "!!!!!!615 temp = " + temp);
        webView.loadUrl(String.format("javascript:%s", temp));
        Log.d("AnalysisiZBAdapter", "mWebView.getWidth() = " + webView.getWidth());
        webView.loadUrl("javascript:initMap()");
    }


}
