// Stand-in for the Umeng analytics web-view bridge (obfuscated name com.umeng.a.g; in the SDK it
// is MobclickAgentJSInterface). The real one lets the page's JavaScript report analytics to
// Umeng's outside service; this one hooks nothing into the WebView and does nothing visible.
package com.umeng.a;

import android.content.Context;
import android.webkit.WebView;

public class g {

    public g(Context context, WebView webView) {
    }
}
