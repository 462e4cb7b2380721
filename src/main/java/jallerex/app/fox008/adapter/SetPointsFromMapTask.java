/*
 * Sends one side's points to a web view by loading a javascript:setPoint([...]) URL. The home side
 * reuses owner.lastUrl and the guest side reuses owner.lastScript when they are set; otherwise the
 * text is built from that side's players, element 0 of getPlayerList for home and element 1 for
 * guest.
 */
package jallerex.app.fox008.adapter;

import android.webkit.WebView;

import java.util.HashMap;
import java.util.Locale;

import jallerex.app.fox008.model.AnalysisZB;

/**
 * Sets the points of one side in the web view, built from the players' point map
 * unless a cached value exists.
 */
class SetPointsFromMapTask implements Runnable
{
    final boolean home;
    final HashMap pointMap;
    final AnalysisZBAdapter.HeatMapBridge owner;
    final WebView webView;

    SetPointsFromMapTask(AnalysisZBAdapter.HeatMapBridge owner, boolean home, HashMap pointMap, WebView webView)
    {
        this.owner = owner;
        this.home = home;
        this.pointMap = pointMap;
        this.webView = webView;
    }

    @Override
    public void run()
    {
        String temp;

        if (this.home && owner.lastUrl != null)
            temp = owner.lastUrl;
        else if (!this.home && owner.lastScript != null)
            temp = owner.lastScript;
        else {
            AnalysisZB.Player[] players;
            if (this.home)
                players = owner.outer.zhanbao.getPlayerList()[0];
            else
                players = owner.outer.zhanbao.getPlayerList()[1];

            StringBuffer localStringBuffer = new StringBuffer();
            int length = players.length;
            for (int i = 0;i<length;i++) {
                AnalysisZB.Player player = players[i];
                // Players with no entry in pointMap under their i key are skipped.
                Float[][] playerPoints = (Float[][])pointMap.get(player.i);
                if (playerPoints != null)
                    localStringBuffer.append(owner.buildPointsScript(playerPoints, this.home, webView));
            }
            String temp2 = localStringBuffer.toString();
            // Cuts the text at its last comma, dropping the trailing separator, so 'a,b,' becomes
            // 'a,b'; the built text must contain a comma, while cached values are used without
            // this cut.
            temp = temp2.substring(0, temp2.lastIndexOf(","));

        }

        temp = String.format(Locale.getDefault(),"javascript:setPoint([%s])", temp);
        webView.loadUrl(temp);
    }
}
