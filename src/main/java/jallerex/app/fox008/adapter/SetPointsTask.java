/*
 * Shows a web view and loads a javascript:setPoint([...]) call built from the points, or hides it
 * with INVISIBLE, which keeps its space, when points is null.
 */
package jallerex.app.fox008.adapter;

import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import java.util.Locale;

/**
 * Sets the given points in the web view, or hides it when there are none.
 */
class SetPointsTask implements Runnable {

    final Float[][] points;
    final WebView webView;
    final boolean home;

    final AnalysisZBAdapter.HeatMapBridge owner;

    SetPointsTask(AnalysisZBAdapter.HeatMapBridge owner, Float[][] points, WebView view, boolean flag) {
        this.owner = owner;
        this.points = points;
        this.webView = view;
        this.home = flag;
    }


    @Override
    public void run() {
        if (this.points == null)
            webView.setVisibility(View.INVISIBLE);
        else {
            webView.setVisibility(View.VISIBLE);
            String temp = owner.buildPointsScript(points, home, webView);
            // The text is cut at its last comma, so 'a,b,' is sent as 'a,b'; the output of
            // buildPointsScript must contain a comma.
            temp = String.format(Locale.getDefault(), "javascript:setPoint([%s])", temp.substring(0, temp.lastIndexOf(",")));
            Log.d("AnalysisiZBAdapter", "temp = " + temp);
            webView.loadUrl(temp);
        }
    }
}
