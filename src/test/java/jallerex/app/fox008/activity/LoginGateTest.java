package jallerex.app.fox008.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.umeng.socialize.bean.k;
import com.umeng.socialize.controller.UMSocialService;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import jallerex.app.fox008.LotteryApplication;
import jallerex.app.fox008.R;
import jallerex.app.fox008.TestSupport;
import jallerex.app.fox008.activity.user.LeftTabFragment;
import jallerex.app.fox008.activity.user.RegUserActivity;
import jallerex.app.fox008.activity.user.SettingsFragment;
import jallerex.app.fox008.model.UserSeting;
import jallerex.app.fox008.net.HttpUtil;
import jallerex.app.fox008.request.UserRequest;
import jallerex.app.fox008.util.LoginStore;
import stubs.server.Api;
import stubs.server.LotteryServer;

/** L1 the login gate, L2 account login, L3 QQ sign-in, L5 logout, L6 the web-pay session flag, U1 the profile header. */
@RunWith(RobolectricTestRunner.class)
public class LoginGateTest {
    static int counter;

    @Before
    public void loggedOut() {
        TestSupport.server();
        HttpUtil.clearCookies();
        LoginStore.clearLogin(RuntimeEnvironment.getApplication());
        UMSocialService.setAccountForTests(null);
    }

    @After
    public void noAccount() {
        UMSocialService.setAccountForTests(null);
    }

    // ---------------------------------------------------------------- helpers (used by the user-centre tests too)

    /** A new user name of this run (4-12 weighted characters, not all digits). */
    public static String newName(String prefix) {
        return prefix + (System.nanoTime() / 1000 % 100000) + (counter++);
    }

    /** Registers a new account through the server's 202 (password 123456) on a session of its own. */
    public static String register(String prefix) throws Exception {
        String name = newName(prefix);
        LotteryServer srv = TestSupport.server();
        String base = "http://127.0.0.1:" + LotteryServer.DEFAULT_PORT;
        HttpURLConnection img = (HttpURLConnection) new URL(base + "/kaptcha.jpg").openConnection();
        String cookie = img.getHeaderField("Set-Cookie").split(";")[0];
        img.getInputStream().readAllBytes();
        String data = Api.encrypt("{\"userName\":\"" + name + "\",\"userPwd\":\"" + srv.user("球迷小李").pwd + "\"}");
        HttpURLConnection reg = (HttpURLConnection) new URL(base + "/mobile/index").openConnection();
        reg.setRequestMethod("POST");
        reg.setDoOutput(true);
        reg.setRequestProperty("Cookie", cookie);
        reg.getOutputStream().write(("action=202&captcha=" + srv.captchaOf(cookie.split("=")[1]) + "&data="
                + java.net.URLEncoder.encode(data, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        assertTrue(new String(reg.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("\"success\":true"));
        return name;
    }

    /** Logs in as the app does after its login screen (201, the user record stored). */
    public static void login(String name) {
        UserRequest request = new UserRequest();
        request.setObserver((req, response) -> LotteryApplication.saveUser(((UserRequest) req).parseUser(response.getData())));
        request.loginEncoded(name, "123456");
        TestSupport.waitFor("the login of " + name, () -> LoginStore.isLoggedIn(RuntimeEnvironment.getApplication()));
    }

    /** Starts the app and opens tab 5 for the stored account (the gate reads it again with 200). */
    public static MainActivity openUserCentre() {
        MainActivity main = TestSupport.startApp();
        main.findViewById(R.id.menu5).performClick();
        TestSupport.waitFor("the user centre", () -> top(main) instanceof LeftTabFragment && top(main).isVisible());
        return main;
    }

    /** The page on top: the last fragment added to the container. */
    public static Fragment top(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Waits for a page of the class to be on top, its view built. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T waitTop(MainActivity main, Class<T> type) {
        TestSupport.waitFor(type.getSimpleName(), () -> type.isInstance(top(main)) && top(main).getView() != null);
        return (T) top(main);
    }

    public static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() ? "" : TestSupport.texts(d.getWindow().getDecorView());
    }

    /** Waits for a shown dialog holding the text. */
    public static void waitDialog(String text) {
        TestSupport.waitFor("a dialog with " + text, () -> dialogText().contains(text));
    }

    /** Clicks the button of the latest dialog with this label. */
    public static void clickDialog(String label) {
        Button button = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label);
        assertNotNull("no button " + label + " in " + dialogText(), button);
        button.performClick();
    }

    static Button find(View view, String label) {
        if (view instanceof Button && label.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button b = find(((ViewGroup) view).getChildAt(i), label);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    /** The server session of the app's HTTP client (its JSESSIONID), null if none. */
    public static String session() {
        for (Cookie c : ((DefaultHttpClient) HttpUtil.getClient()).getCookieStore().getCookies()) {
            if (c.getName().equals(LotteryServer.COOKIE)) {
                return c.getValue();
            }
        }
        return null;
    }

    /** The login screen the activity started for its result. */
    static LoginActivity loginScreen(MainActivity main) {
        ShadowActivity.IntentForResult next = shadowOf(main).getNextStartedActivityForResult();
        while (next != null && !LoginActivity.class.getName().equals(next.intent.getComponent().getClassName())) {
            next = shadowOf(main).getNextStartedActivityForResult(); // the splash's start of the main screen, kept in the same list
        }
        assertNotNull("no login screen", next);
        assertEquals(1000, next.requestCode);
        return Robolectric.buildActivity(LoginActivity.class, next.intent).setup().get();
    }

    /** Hands the finished login screen's result back to the activity that asked. */
    static void returnResult(MainActivity main, LoginActivity login) {
        TestSupport.waitFor("the login screen to close", login::isFinishing);
        shadowOf(main).receiveResult(new Intent(main, LoginActivity.class), shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
    }

    static void type(android.app.Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    // ---------------------------------------------------------------- jobs

    /** L1 + L2 + U1: tab 5 without a login asks for one; the login screen logs in (201); the header shows the account. */
    @Test
    public void gateLogsInAndTheUserCentreShowsTheAccount() throws Exception {
        String name = register("gate");
        TestSupport.server().setCoins(name, 120);
        TestSupport.server().setPoints(name, 35.5);
        MainActivity main = TestSupport.startApp();

        main.findViewById(R.id.menu5).performClick();
        waitDialog("你还没有登录");
        clickDialog("现在登录");
        LoginActivity login = loginScreen(main);

        type(login, R.id.username, name);
        login.findViewById(R.id.loginBT).performClick();
        waitDialog("请输入密码");
        clickDialog("关闭");
        type(login, R.id.userpass, "654321");
        login.findViewById(R.id.loginBT).performClick();
        waitDialog("用户名或密码错误");
        clickDialog("关闭");
        assertFalse(login.isFinishing());

        type(login, R.id.userpass, "123456");
        login.findViewById(R.id.loginBT).performClick();
        returnResult(main, login);
        LeftTabFragment centre = waitTop(main, LeftTabFragment.class);
        String header = TestSupport.texts(centre.getView());
        assertTrue(header, header.contains(name));
        assertTrue(header, header.contains("120.0\n球币"));
        assertTrue(header, header.contains("35.50\n积分"));
        assertTrue(header, header.contains("0\n关注"));
        assertEquals(View.GONE, centre.getView().findViewById(R.id.user_index_rz).getVisibility());
        assertEquals(TestSupport.server().user(name).id, (long) LotteryApplication.loadUser().getuId());
        assertEquals((Long) TestSupport.server().user(name).id, TestSupport.server().sessionUser(session()));
    }

    /** L1 with a stored account: 200 reads it again; when the server no longer knows the session, the login screen opens. */
    @Test
    public void gateRefreshesTheStoredAccountOrAsksAgain() throws Exception {
        String name = register("fresh");
        login(name);
        TestSupport.server().setCoins(name, 77);
        MainActivity main = openUserCentre();
        assertTrue(TestSupport.texts(top(main).getView()).contains("77.0\n球币"));
        assertEquals(77f, LotteryApplication.loadUser().getMoney(), 0.001);

        HttpUtil.clearCookies();
        main.findViewById(R.id.menu1).performClick();
        main.findViewById(R.id.menu5).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        TestSupport.waitFor("the account read again", () -> dialogText().isEmpty());
        LoginActivity login = loginScreen(main);
        type(login, R.id.username, name);
        type(login, R.id.userpass, "123456");
        login.findViewById(R.id.loginBT).performClick();
        returnResult(main, login);
        waitTop(main, LeftTabFragment.class);
        assertEquals((Long) TestSupport.server().user(name).id, TestSupport.server().sessionUser(session()));
    }

    /** L3: QQ sign-in is cancelled by default; a bound account logs in (218); an unbound one goes on to registration. */
    @Test
    public void qqSignIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.qqlogin).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(login.isFinishing());
        assertFalse(LoginStore.isLoggedIn(login));

        UMSocialService.setAccountForTests(new k("球迷", "", "QQOPENID1006"));
        login.findViewById(R.id.qqlogin).performClick();
        TestSupport.waitFor("the QQ login", login::isFinishing);
        assertEquals(1000, shadowOf(login).getResultCode());
        assertEquals("fan2024", LotteryApplication.loadUser().getName());

        LoginStore.clearLogin(login);
        HttpUtil.clearCookies();
        String openId = "QQNEW" + System.nanoTime();
        UMSocialService.setAccountForTests(new k("新球迷", "", openId));
        LoginActivity second = Robolectric.buildActivity(LoginActivity.class).setup().get();
        second.findViewById(R.id.qqlogin).performClick();
        TestSupport.waitFor("registration", second::isFinishing);
        Intent next = shadowOf(second).getNextStartedActivity();
        assertEquals(RegUserActivity.class.getName(), next.getComponent().getClassName());
        RegUserActivity reg = Robolectric.buildActivity(RegUserActivity.class, next).setup().get();
        assertEquals(View.GONE, reg.findViewById(R.id.confirmpass).getVisibility());
        String name = newName("qq");
        type(reg, R.id.username, name);
        type(reg, R.id.userpass, "123456");
        reg.findViewById(R.id.loginBT).performClick();
        waitDialog("账号注册成功！");
        assertEquals(openId, TestSupport.server().user(name).openId);
        assertEquals(name, LotteryApplication.loadUser().getName());
    }

    /** L5 + L6: logout from the settings (214) ends the session; the web-pay flag follows every response. */
    @Test
    public void logoutFromTheSettings() throws Exception {
        String name = register("bye");
        login(name);
        assertTrue(LotteryApplication.isSessionActive());
        MainActivity main = openUserCentre();
        String sessionId = session();
        assertNotNull(TestSupport.server().sessionUser(sessionId));

        top(main).getView().findViewById(R.id.leftTx).performClick();
        SettingsFragment settings = waitTop(main, SettingsFragment.class);
        settings.getView().findViewById(R.id.logout_layout).performClick();
        waitDialog("你确定退出当前账号吗？");
        clickDialog("退出");
        TestSupport.waitFor("the server logout", () -> TestSupport.server().sessionUser(sessionId) == null && !LotteryApplication.isSessionActive());
        assertFalse(LoginStore.isLoggedIn(main));
        TestSupport.waitFor("the home tab", () -> top(main) instanceof HomeFragment && top(main).isVisible());
    }

    /** LoginStore auto-login: on (the default) the login is kept and sent again at the next start (201); off it is not, and the start forgets the account. */
    @Test
    public void autoLoginOnAndOff() throws Exception {
        String name = register("auto");
        LotteryApplication app = (LotteryApplication) RuntimeEnvironment.getApplication();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.username, name);
        type(login, R.id.userpass, "123456");
        login.findViewById(R.id.loginBT).performClick();
        TestSupport.waitFor("the login", login::isFinishing);
        HttpUtil.clearCookies();
        app.onCreate(); // the next start of the app
        Long id = TestSupport.server().user(name).id;
        TestSupport.waitFor("the auto-login", () -> session() != null && id.equals(TestSupport.server().sessionUser(session())));

        new UserSeting(app).setAutoLoginModel(false);
        LoginStore.clearLogin(app);
        HttpUtil.clearCookies();
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(again, R.id.username, name);
        type(again, R.id.userpass, "123456");
        again.findViewById(R.id.loginBT).performClick();
        TestSupport.waitFor("the login", again::isFinishing);
        assertTrue(LoginStore.isLoggedIn(app));
        HttpUtil.clearCookies();
        app.onCreate();
        assertFalse(LoginStore.isLoggedIn(app));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        assertNull(session());
    }
}
