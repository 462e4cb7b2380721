package jallerex.app.fox008.activity;

import static jallerex.app.fox008.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import jallerex.app.fox008.R;
import jallerex.app.fox008.activity.analysis.AnalysisDetailFragment;
import jallerex.app.fox008.activity.game.GameIndexFragment;
import jallerex.app.fox008.activity.user.LoginGateFragment;
import jallerex.app.fox008.activity.user.PointsFragment;
import jallerex.app.fox008.net.HttpUtil;
import stubs.server.LotteryServer;

/**
 * Web pages (W1, W2): Robolectric's WebView loads nothing and runs no script, so the page's script
 * is played by calling the bridge object the fragment registers, as the page would.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    static final String PORTAL = "http://sample-portal.example/app/page.html";

    @Before
    public void noSession() {
        server();
        HttpUtil.clearCookies();
    }

    static WebViewFragment open(MainActivity main, String url) {
        Fragment before = shown(main);
        main.openWebPage(url);
        return waitTop(main, WebViewFragment.class, before);
    }

    static ShadowWebView web(WebViewFragment page) {
        return shadowOf(page.webView);
    }

    /** Waits until a new page of the type is on top. */
    static <T extends Fragment> T waitTop(MainActivity main, Class<T> type, Fragment before) {
        waitFor(type.getSimpleName(), () -> shown(main) != before && type.isInstance(shown(main))
                && shown(main).getView() != null);
        return type.cast(shown(main));
    }

    /** W1: the home menu's page opens without title bar on its own background; a page's title shows; back closes it. */
    @Test
    public void homeMenuOpensWebPage() {
        MainActivity main = startApp();
        ListView list = main.findViewById(R.id.data);
        waitFor("the home header", () -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        list.getAdapter().getView(0, null, list).findViewById(R.id.home_menu_kanpan).performClick();
        WebViewFragment page = waitTop(main, WebViewFragment.class, null);
        assertTrue(web(page).getLastLoadedUrl().contains("notitle=true"));
        assertNull(page.getView().findViewById(R.id.navTop)); // notitle
        assertEquals(Color.parseColor("#e65246"), web(page).getBackgroundColor()); // bgcolor
        assertNull(web(page).getJavascriptInterface("fox")); // not a host the bridge serves

        WebViewFragment titled = open(main, PORTAL);
        web(titled).getWebChromeClient().onReceivedTitle(titled.webView, "积分商城");
        assertEquals("积分商城", text(titled.getView(), R.id.title));
        main.onBackPressed();
        main.onBackPressed();
        assertTrue(waitTop(main, HomeFragment.class, null).isVisible());
    }

    /** W2: the "fox" bridge on a portal page: toast, script, alert, server data, user data, pages, back. */
    @Test
    public void jsBridgeServesThePortalPage() {
        LotteryServer srv = server();
        MainActivity main = startApp();
        WebViewFragment page = open(main, PORTAL);
        assertEquals(PORTAL + "?v=1", web(page).getLastLoadedUrl());
        WebViewFragment.WebJsInterface fox = (WebViewFragment.WebJsInterface) web(page).getJavascriptInterface("fox");

        fox.showToast("已签到");
        assertEquals("已签到", ShadowToast.getTextOfLatestToast());
        fox.runJS("refresh(1)");
        shadowOf(android.os.Looper.getMainLooper()).idle(); // the script runs on the UI thread
        assertEquals("javascript:refresh(1)", web(page).getLastLoadedUrl());
        fox.alert("提示", "确定兑换？", "ex1", new String[]{"兑换"});
        assertEquals("确定兑换？", dialogMessage());
        tapDialogButton(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("javascript:alertCallback(\"ex1\",1)", web(page).getLastLoadedUrl());

        // loadServer: any action through GenericRequest, the reply's data key handed to loadMath.
        fox.loadServer("1003", "", false, "ad", "ads");
        waitFor("the server data", () -> web(page).getLastLoadedUrl().endsWith(",\"ads\")"));
        String ads = web(page).getLastLoadedUrl();
        assertTrue(ads, ads.startsWith("javascript:loadMath([") && ads.contains("\"location\":\"" + srv.world.ads.get(0).getAsJsonObject().get("loc").getAsString()));
        fox.loadServer("9999", "", false, "x", "y"); // an action the server does not know
        waitFor("the error", () -> "程序异常!!!".equals(dialogMessage()));
        dialog().dismiss();

        // getUserModel without a login: the login dialog, the login screen, then the user data.
        fox.getUserModel();
        waitFor("the login dialog", () -> "你还没有登录".equals(dialogMessage()));
        tapDialogButton(1);
        completeLogin(main, "球迷小李");
        waitFor("the user data", () -> web(page).getLastLoadedUrl().endsWith(",\"loading\")"));
        assertTrue(web(page).getLastLoadedUrl().contains("球迷小李"));

        // pushView to each of its targets
        fox.pushView("http://sample-portal.example/app/rule.html", -1);
        assertEquals("http://sample-portal.example/app/rule.html?v=1", web(waitTop(main, WebViewFragment.class, page)).getLastLoadedUrl());
        fox.pushView(srv.world.matches.get(0).mk, 0);
        assertEquals(srv.world.matches.get(0).mk, waitTop(main, AnalysisDetailFragment.class, null).getArguments().getString("mt"));
        fox.pushView("7001", 2);
        assertEquals(7001L, waitTop(main, NewsDetailFragment.class, null).getArguments().getLong("id"));
        fox.pushView("", 3);
        waitTop(main, PointsFragment.class, null);
        fox.pushView("", 4);
        waitTop(main, LoginGateFragment.class, null);
        int depth = main.getSupportFragmentManager().getBackStackEntryCount();
        fox.returnBack();
        waitFor("back", () -> main.getSupportFragmentManager().getBackStackEntryCount() == depth - 1);
        fox.downLoadApk("http://127.0.0.1:18008/download/a.apk");
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        fox.pushView("", 1);
        waitTop(main, GameIndexFragment.class, null);
    }

    /** The bridge's host check: only the portal, its subdomains and 192.168.x.x get "fox" and the version. */
    @Test
    public void bridgeOnlyOnAcceptedHosts() {
        MainActivity main = startApp();
        String[] accepted = {"http://m.sample-portal.example/a?x=1", "http://192.168.1.20/a", "https://SAMPLE-PORTAL.example/"};
        String[] refused = {"http://www.portal.example/a", "http://sample-portal.example.other.test/", "http://evilsample-portal.example/",
                "http://192.168.1.2000/", "not a url"};
        for (String url : accepted) {
            WebViewFragment page = open(main, url);
            assertNotNull(url, web(page).getJavascriptInterface("fox"));
            assertTrue(url, web(page).getLastLoadedUrl().endsWith((url.contains("?") ? "&" : "?") + "v=1"));
        }
        for (String url : refused) {
            WebViewFragment page = open(main, url);
            assertNull(url, web(page).getJavascriptInterface("fox"));
            assertEquals(url, web(page).getLastLoadedUrl());
        }
        // a link from a bridged page to another host opens in the browser; one on the portal stays
        WebViewFragment page = open(main, PORTAL);
        assertFalse(web(page).getWebViewClient().shouldOverrideUrlLoading(page.webView, accepted[0]));
        assertTrue(web(page).getWebViewClient().shouldOverrideUrlLoading(page.webView, refused[0]));
        assertEquals(refused[0], shadowOf(main).getNextStartedActivity().getDataString());
    }
}
