package jallerex.app.fox008.activity;

import android.graphics.Bitmap;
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
}
