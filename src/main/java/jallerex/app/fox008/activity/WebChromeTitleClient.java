/*
 * Keeps the web fragment's top bar in step with the page title, unless the URL asked for notitle.
 */
package jallerex.app.fox008.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;

import jallerex.app.fox008.R;
import jallerex.app.fox008.widget.NavTop;

class WebChromeTitleClient extends WebChromeClient {

    final WebViewFragment fragment;

    WebChromeTitleClient(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (title != null && !title.equals("")) {
            if (!fragment.hideTitle)
                fragment.setTitle(title);
        } else {
            // When hideTitle is set the bar has already been removed from the layout, so this
            // guard also keeps findViewById from returning null.
            if (!fragment.hideTitle) {
                NavTop navTop = (NavTop) fragment.rootView.findViewById(R.id.navTop);
                // Zero width and height hide the bar but keep it in the layout.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, 0);
                navTop.setLayoutParams(params);
            }
        }
    }

}
