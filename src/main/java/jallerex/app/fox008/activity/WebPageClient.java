package jallerex.app.fox008.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebPageClient extends WebViewClient {

    final WebViewFragment fragment;

    WebPageClient(WebViewFragment f) {
        this.fragment = f;
    }

    @Override
    public void onPageFinished(WebView arg0, String arg1) {
        fragment.loadingDialog.dialog.dismiss();
        super.onPageFinished(arg0, arg1);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (!fragment.hideTitle)
            fragment.setTitle(view.getTitle());
        super.onPageStarted(view, url, favicon);
    }

    /**
     * A portal page has the "fox" bridge, so a link or redirect from it to another host opens in
     * the browser, not in this view.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (!WebViewFragment.isPortalHost(fragment.getArguments().getString("url", "")) || WebViewFragment.isPortalHost(url))
            return false;
        fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        return true;
    }
}
