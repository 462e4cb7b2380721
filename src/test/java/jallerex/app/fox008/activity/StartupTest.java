package jallerex.app.fox008.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static jallerex.app.fox008.TestSupport.*;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonElement;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import jallerex.app.fox008.LotteryApplication;
import jallerex.app.fox008.R;
import jallerex.app.fox008.model.Advertisement;
import jallerex.app.fox008.model.UpdateModel;
import jallerex.app.fox008.model.UserModel;
import jallerex.app.fox008.model.UserSeting;
import jallerex.app.fox008.net.HttpUtil;
import jallerex.app.fox008.request.LotteryRequest;
import jallerex.app.fox008.response.ApiResponse;
import jallerex.app.fox008.util.LoginStore;
import stubs.server.LotteryServer;

/** Start-up (jobs S1-S3, S5-S7, S9): the process start, auto-login, ads, update check, notification. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    LotteryServer srv;
    LotteryApplication app;

    @Before
    public void noSession() {
        srv = server();
        HttpUtil.clearCookies();
        app = LotteryApplication.getInstance();
    }

    SharedPreferences prefs(String name) {
        return app.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** S1 + S2: the process start reads the settings, and logs in again with the login stored earlier. */
    @Test
    public void processStartLogsInAgainWithTheStoredLogin() {
        assertEquals(app.getString(R.string.CONFIG_LOTTERY_URL), LotteryApplication.getResourceHelper().getLotteryUrl());
        assertEquals(1, LotteryApplication.getVersionCode());
        assertTrue(ImageLoader.getInstance().isInited());

        loginOnScreen("球迷小李", "123456");
        assertFalse(prefs("userLogin").getString("autologin", "").isEmpty());
        // A new process: no session cookie yet, the stored login is sent again (201).
        HttpUtil.clearCookies();
        app.onCreate();
        long id = srv.user("球迷小李").id;
        waitFor("the auto-login", () -> session() != null && Long.valueOf(id).equals(srv.sessionUser(session())));

        // With auto-login off the start logs out.
        new UserSeting(app).setAutoLoginModel(false);
        app.onCreate();
        assertNull(LoginStore.loadLoginData(app));
        assertEquals("", prefs("userLogin").getString("autologin", ""));
    }

    /** S3 + S7: the launcher shows the splash, then the main screen with the running notification; leaving removes it. */
    @Test
    public void splashOpensMainWithRunningNotificationUntilExit() {
        server();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        Intent[] next = new Intent[1];
        waitFor("the main screen", () -> (next[0] = shadowOf(splash.get()).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next[0]).setup();

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification(R.string.app_name);
        assertTrue((n.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        // The package name holds neither "lottery" nor "cai": the default layout.
        assertEquals(R.layout.notification_view, n.contentView.getLayoutId());
        assertEquals(SplashActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());

        main.get().finish();
        main.pause().stop().destroy();
        assertNull(shadowOf(nm).getNotification(R.string.app_name));
    }

    /** S5: the ads fetched at start (1003) are cached, and each screen's location reads only its own. */
    @Test
    public void adsFetchedAtStartAreReadPerLocation() {
        assertNull(app.loadAdvertisements("APP_MENU")); // nothing cached yet
        startApp();
        waitFor("the ads", () -> !prefs("advertisement").getString("adInfo", "").isEmpty());
        for (String location : new String[]{"APP_MENU", "APP_RECOMMEND_LIST", "APP_RECOMMEND_DETAIL", "APP_ANALYSIS"}) {
            StringBuilder expected = new StringBuilder(), shown = new StringBuilder();
            for (JsonElement e : srv.world.ads)
                if (e.getAsJsonObject().get("loc").getAsString().equals(location))
                    expected.append(e.getAsJsonObject().get("link").getAsString()).append(';');
            for (Advertisement ad : app.loadAdvertisements(location)) shown.append(ad.getLink()).append(';');
            assertFalse(expected.length() == 0);
            assertEquals(location, expected.toString(), shown.toString());
        }
        assertEquals(0, app.loadAdvertisements("NO_SUCH_PLACE").length);
    }

    /** S6 + W3: a newer release on the server (102) offers the update; its button opens the link outside. */
    @Test
    public void newerServerVersionOffersTheDownload() {
        String path = "http://127.0.0.1:" + LotteryServer.DEFAULT_PORT + "/download/fox008-2.0.apk";
        srv.release = new Object[]{2, "2.0", path};
        MainActivity main;
        try {
            main = startApp();
            waitFor("the update dialog", () -> dialogMessage().startsWith("发现新版本"));
        } finally {
            srv.release = new Object[]{1, "1.0", ""};
        }
        assertEquals("发现新版本：2.0\n是否前往下载？", dialogMessage());
        tapDialogButton(1);
        waitFor("the browser", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(path, view.getDataString());
    }

    /** The update check's comparison: the installed version (1), which the server's own 102 names, is not offered. */
    @Test
    public void installedVersionIsNotOffered() {
        startApp();
        waitFor("the ads", () -> !prefs("advertisement").getString("adInfo", "").isEmpty());
        // the update check (102) runs apart from the ads: wait until no request's worker is left and its reply has run on the main thread
        waitFor("the update reply", () -> Thread.getAllStackTraces().values().stream().noneMatch(stack -> java.util.Arrays.stream(stack)
                .anyMatch(f -> f.getClassName().startsWith(LotteryRequest.class.getName() + "$"))) && shadowOf(Looper.getMainLooper()).isIdle());
        assertFalse(dialogMessage().startsWith("发现新版本"));
    }

    /** S9: the 11th tap on the home title bar shows the channel saved at start. */
    @Test
    public void eleventhTapOnHomeTitleShowsTheChannel() {
        MainActivity main = startApp();
        View nav = main.findViewById(R.id.navTop);
        for (int i = 0; i < 10; i++) nav.performClick();
        assertNull(dialog());
        nav.performClick();
        assertEquals(app.getString(R.string.qd_ChannelID), dialogMessage());
    }

    /** The reply envelope: processId, isWap, a missing success, the data key. */
    @Test
    public void envelopeParsing() throws JSONException {
        ApiResponse<String> r = new ApiResponse<String>("{\"processId\":3,\"msg\":\"用户名或密码错误\",\"user\":\"x\"}", String.class, "user");
        assertFalse(r.isSuccess());
        assertNull(r.getData());
        assertEquals(3, r.getProcessId());
        assertEquals("用户名或密码错误", r.getMsg());

        r = new ApiResponse<String>("{\"processId\":3,\"isWap\":true,\"success\":false,\"user\":\"x\"}", String.class, "user");
        assertFalse(r.isSuccess());
        assertEquals("x", r.getData());

        r = new ApiResponse<String>("{\"user\":\"abc\",\"allCount\":7}", String.class, "user");
        assertTrue(r.isSuccess());
        assertEquals(0, r.getProcessId());
        assertEquals("abc", r.getData());
        assertEquals(7, r.getAllCount());

        assertEquals("{\"success\":true}", new ApiResponse<String>("{\"success\":true}", String.class, null).getData());
        ApiResponse<UpdateModel> typed = new ApiResponse<UpdateModel>("{\"result\":{\"version\":4,\"viewVersion\":\"4.0\",\"path\":\"p\"}}", UpdateModel.class, "result");
        assertEquals(4, typed.getData().getVersion());
        try {
            new ApiResponse<String>("{\"success\":true}", String.class, "user");
            throw new AssertionError("a missing data key must fail");
        } catch (JSONException expected) {
        }
    }

    /** LoginStore: a stored login reads back, a broken one reads as none, logging out clears the login. */
    @Test
    public void loginStoreSaveLoadClear() {
        assertNull(LoginStore.loadLoginData(app));
        UserModel user = new UserModel("['1005','球迷小李','12.5','false','3','0','','','2','false','true','0','4']");
        LoginStore.saveLoginData(app, user);
        LoginStore.saveAutoLogin(app, "token");
        LoginStore.saveQqOpenId(app, "OPENID");
        assertEquals("球迷小李", LoginStore.loadLoginData(app).getName());
        assertEquals(4, LoginStore.loadLoginData(app).getTipNum());
        assertTrue(LoginStore.isLoggedIn(app));

        LoginStore.clearLogin(app);
        assertNull(LoginStore.loadLoginData(app));
        assertEquals("", prefs("userLogin").getString("autologin", ""));
        assertEquals("", prefs("userLogin").getString("qqOpenId", ""));
        assertEquals("球迷小李", LoginStore.getUserName(app)); // the name stays for the login form
        assertEquals(app.getString(R.string.qd_ChannelID), LoginStore.getChannels(app));

        prefs("userLogin").edit().putString("loginData", "not base64 at all").commit();
        assertNull(LoginStore.loadLoginData(app));
    }
}
