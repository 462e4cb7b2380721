/*
 * Hosts the web page named by the url argument and, for portal hosts only, exposes the fox bridge
 * so the page can call native code. Before the load, query parameters can hide the top bar or set
 * the background, and portal URLs get the app's version code appended as v. Bridge methods open
 * native screens, run server requests, ask for login, and show dialogs or toasts. Results go back
 * to the page through runJS, which calls the page's loadMath and alertCallback functions. The
 * helper classes in this package reach the fragment through the bridge's outer field.
 */
package jallerex.app.fox008.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.Locale;

import jallerex.app.fox008.BaseFragment;
import jallerex.app.fox008.R;
import jallerex.app.fox008.activity.analysis.AnalysisDetailFragment;
import jallerex.app.fox008.request.GenericRequest;
import jallerex.app.fox008.util.LoginStore;
import jallerex.app.fox008.widget.NavTop;
import jallerex.app.fox008.widget.dialog.MessageDialog;

public class WebViewFragment extends BaseFragment {

    WebView webView;
    protected MessageDialog loadingDialog;
    /**
     * The first argument goes in as is (JSON or raw data); the second goes in quoted.
     */
    String loadMathFormat = "loadMath(%1$s,\"%2$s\")";
    /**
     * The param is quoted and the button index is not, for example alertCallback("p",0).
     */
    String alertCallbackFormat = "alertCallback(\"%1$s\",%2$s)";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.webview, container, false);
        webView = (WebView) rootView.findViewById(R.id.webView);
        String url = getArguments().getString("url", "");
        // Runs after webView is found, because bgcolor needs it, and before the hideTitle check
        // below, which reads the flag it sets.
        applyUrlParams(url);
        String prefix = url.indexOf('?') > 0 ? "&" : "?";
        WebJsInterface inter = new WebJsInterface();

        // Pages on other hosts load with neither the version parameter nor the bridge.
        if (isPortalHost(url)) {
            url += prefix + "v=" + getVersionCode(getMainActivity());
            webView.addJavascriptInterface(inter, "fox");
        }

        // Closed by WebPageClient when the page finishes loading.
        loadingDialog = new MessageDialog(getMainActivity(), "", "正在加载...", 1002);
        loadingDialog.dialog.show();

        WebSettings set = webView.getSettings();
        set.setJavaScriptEnabled(true);
        set.setAllowFileAccess(true);
        webView.setWebViewClient(new WebPageClient(this));
        WebChromeTitleClient titleClient = new WebChromeTitleClient(this);

        webView.setWebChromeClient(titleClient);

        webView.loadUrl(url);
        new com.umeng.a.g(getMainActivity(), webView);

        if (hideTitle) {
            NavTop navTop = (NavTop) rootView.findViewById(R.id.navTop);
            LinearLayout rootLayout = (LinearLayout) rootView;
            rootLayout.removeView(navTop);
        }
        return rootView;
    }

    /**
     * Set by applyUrlParams from a notitle parameter and read here and by both web clients.
     */
    boolean hideTitle = false;

    /**
     * Compares the lower-cased host with the portal domain and its subdomains, or with four dotted
     * digit groups that begin 192.168. A URL with no host, such as a bare path, never counts as a
     * portal.
     */
    static boolean isPortalHost(String url) {
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        host = host.toLowerCase(Locale.US);
        return host.equals("sample-portal.example")
                || host.endsWith(".sample-portal.example")
                || host.matches("192\\.168\\.\\d{1,3}\\.\\d{1,3}");
    }

    /**
     * Reads only the text between the first and second '?', splitting it on '&' and then '='.
     * notitle needs no value, bgcolor takes a color string that Color.parseColor accepts, and any
     * other name is ignored.
     */
    public void applyUrlParams(String url) {
        String[] paramPart = url.split("\\?");
        if (paramPart.length >= 2) {
            String[] params = paramPart[1].split("\\&");
            for (String p : params) {
                String[] pp = p.split("\\=");
                if (pp[0].equals("notitle")) {
                    hideTitle = true;
                } else if (pp[0].equals("bgcolor")) {
                    webView.setBackgroundColor(Color.parseColor(pp[1]));
                }
            }
        }
    }

    /**
     * Returns 0, after printing the stack trace, when the package lookup fails.
     */
    public static int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public void showTitle(String title) {
        setTitle(title);
    }

    /**
     * Registered as fox on portal pages only; the page can call just the methods marked
     * JavascriptInterface.
     */
    public class WebJsInterface {
        // lets the callback classes reach the enclosing fragment
        final WebViewFragment outer = WebViewFragment.this;

        @JavascriptInterface
        public void setLoaded() {
        }

        @JavascriptInterface
        public void returnBack() {
            refreshMain();
        }

        /**
         * Hands the URL, after logging it, to whatever app views it, so the download happens
         * outside the web view.
         */
        @JavascriptInterface
        public void downLoadApk(String url) {
            Log.v("webview", url);
            final Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }

        @JavascriptInterface
        public void pushView(String mt, int module) {
            // -1 opens another web page, 0 an analysis detail for mt, and 1 switches the main
            // activity to page 3. 2 opens a news item, while 3 and 4 ask for login first and then
            // open the points or login-gate screen. Any other value does nothing.
            switch (module) {
                case -1:
                    openWebPage(mt);
                    break;
                case 0://analysis
                    AnalysisDetailFragment fragment = new AnalysisDetailFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("mt", mt);
                    fragment.setArguments(bundle);
                    showFragment(fragment);
                    break;
                case 1:
                    getMainActivity().switchPage(3);
                    break;
                case 2://news
                    NewsDetailFragment nf = new NewsDetailFragment();
                    Bundle b = new Bundle();
                    // NewsDetailFragment reads the id with getLong
                    long newsId;
                    // A non-numeric mt becomes id 0 rather than throwing, so the news page still
                    // opens and requests id 0.
                    try {
                        newsId = Long.parseLong(mt);
                    } catch (NumberFormatException e) {
                        newsId = 0;
                    }
                    b.putLong("id", newsId);
                    nf.setArguments(b);
                    showFragment(nf);
                    break;
                case 3:
                    LoginStore.requireLogin(getMainActivity(), new UserPageCallback(this));
                    break;
                case 4:
                    LoginStore.requireLogin(getMainActivity(), new UserSettingsCallback(this));
                    break;
            }
        }

        /**
         * JsLoadCallback takes the login result and either sends the login data to the page or, on
         * cancel, has LoadingHandler show the login dialog.
         */
        @JavascriptInterface
        public void getUserModel() {//加载登录用户数据
            MessageDialog dlg = new MessageDialog();
            LoadingHandler handler = new LoadingHandler(this);
            LoginStore.requireLogin(getMainActivity(), new JsLoadCallback(this, handler), false);
        }

        @JavascriptInterface
        public void showToast(String message) {
            Toast toast = Toast.makeText(getMainActivity(), message, Toast.LENGTH_SHORT);
            toast.show();
        }

        @JavascriptInterface
        public void loadServer(String interfaceName, String params, boolean post, String callback, String callbackParam) {
            // callback goes to the request, while callbackParam becomes the name sent back to
            // loadMath.
            GenericRequest request = new GenericRequest(interfaceName, params, post, callback);
            // Each call gets its own dialog, separate from the page-load one, and
            // ServerLoadObserver closes it on success or failure.
            final MessageDialog loadingDialog = new MessageDialog(getMainActivity(), "", "正在加载...", 1002);
            loadingDialog.dialog.show();
            request.setObserver(new ServerLoadObserver(this, loadingDialog, callbackParam));
            request.execute();
        }

        /**
         * Bridge calls come on the bridge's own thread, and the web view takes calls on the UI
         * thread only, so the script is posted there.
         */
        @JavascriptInterface
        public void runJS(final String url) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl("javascript:" + url);
                }
            });
        }

        @JavascriptInterface
        public void alert(String title, String content, String param, String[] buttons) {
            // The param and the index of the tapped button come back to the page through
            // AlertSelectCallback.
            MessageDialog messageDialog = new MessageDialog(getMainActivity(), title, content, 1001, buttons);
            messageDialog.setListener(new AlertSelectCallback(this, param));
            messageDialog.dialog.show();
        }
    }

}
