/*
 * Tests of the login flow that drive the real screens against the stub server from TestSupport and
 * check both the text on screen and the server's session table. Each test starts logged out with
 * no QQ account set, then types into fields, clicks buttons and waits for dialogs. Robolectric
 * does not carry out a startActivityForResult round trip by itself, so loginScreen and
 * returnResult do it in two steps. loginScreen takes the login request off MainActivity's shadow
 * and builds the LoginActivity. returnResult waits for that screen to finish and feeds its result
 * back to MainActivity.
 */
package jallerex.app.fox008.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static jallerex.app.fox008.TestSupport.*;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.umeng.socialize.bean.k;
import com.umeng.socialize.controller.UMSocialService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import jallerex.app.fox008.LotteryApplication;
import jallerex.app.fox008.R;
import jallerex.app.fox008.activity.user.LeftTabFragment;
import jallerex.app.fox008.activity.user.RegUserActivity;
import jallerex.app.fox008.activity.user.SettingsFragment;
import jallerex.app.fox008.model.UserSeting;
import jallerex.app.fox008.net.HttpUtil;
import jallerex.app.fox008.util.LoginStore;

/** L1 the login gate, L2 account login, L3 QQ sign-in, L5 logout, L6 the web-pay session flag, U1 the profile header. */
@RunWith(RobolectricTestRunner.class)
public class LoginGateTest {
    /**
     * Clears both the stored login and the QQ account the social stub would return, so no test
     * inherits sign-in state from another.
     */
    @Before
    public void loggedOut() {
        logOut();
        UMSocialService.setAccountForTests(null);
    }

    /**
     * The QQ account is static state that qqSignIn sets, so it is cleared again after each test.
     */
    @After
    public void noAccount() {
        UMSocialService.setAccountForTests(null);
    }

    /** The login screen the activity started for its result. */
    static LoginActivity loginScreen(MainActivity main) {
        ShadowActivity.IntentForResult next = shadowOf(main).getNextStartedActivityForResult();
        // Consumes started-for-result entries in order until one targets LoginActivity; if none
        // does, next ends up null and the assertion below fails.
        while (next != null && !LoginActivity.class.getName().equals(next.intent.getComponent().getClassName())) {
            next = shadowOf(main).getNextStartedActivityForResult(); // the splash's start of the main screen, kept in the same list
        }
        assertNotNull("no login screen", next);
        // The gate must have asked with request code 1000.
        assertEquals(1000, next.requestCode);
        // The login screen is built from the very intent the gate sent, and setup runs it through
        // create, start and resume.
        return Robolectric.buildActivity(LoginActivity.class, next.intent).setup().get();
    }

    /** Hands the finished login screen's result back to the activity that asked. */
    static void returnResult(MainActivity main, LoginActivity login) {
        // The login completes after a background request, and the result code and intent are final
        // only once the screen is finishing.
        waitFor("the login screen to close", login::isFinishing);
        // The fresh intent names the same LoginActivity component as the original request, so the
        // shadow can match that request.
        shadowOf(main).receiveResult(new Intent(main, LoginActivity.class), shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
    }

    /**
     * Sets the text directly, with no key events; the id must name a TextView in the activity's
     * layout, or the cast fails.
     */
    static void type(android.app.Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** L1 + L2 + U1: tab 5 without a login asks for one; the login screen logs in (201); the header shows the account. */
    @Test
    public void gateLogsInAndTheUserCentreShowsTheAccount() throws Exception {
        // The coin and point values check the header's number format: 120 shows as "120.0" and
        // 35.5 as "35.50".
        String name = register("gate");
        server().setCoins(name, 120);
        server().setPoints(name, 35.5);
        MainActivity main = startApp();

        main.findViewById(R.id.menu5).performClick();
        waitDialog("你还没有登录");
        clickDialog("现在登录");
        LoginActivity login = loginScreen(main);

        type(login, R.id.username, name);
        // No password has been typed yet, so the screen answers with the password prompt.
        login.findViewById(R.id.loginBT).performClick();
        waitDialog("请输入密码");
        clickDialog("关闭");
        type(login, R.id.userpass, "654321");
        login.findViewById(R.id.loginBT).performClick();
        waitDialog("用户名或密码错误");
        clickDialog("关闭");
        // A wrong password leaves the login screen open for another try.
        assertFalse(login.isFinishing());

        type(login, R.id.userpass, "123456");
        login.findViewById(R.id.loginBT).performClick();
        returnResult(main, login);
        LeftTabFragment centre = waitTop(main, LeftTabFragment.class);
        String header = texts(centre.getView());
        assertTrue(header, header.contains(name));
        assertTrue(header, header.contains("120.0\n球币"));
        assertTrue(header, header.contains("35.50\n积分"));
        assertTrue(header, header.contains("0\n关注"));
        assertEquals(View.GONE, centre.getView().findViewById(R.id.user_index_rz).getVisibility());
        // The locally stored id and the server's owner of the current session cookie must both be
        // the registered account's id.
        assertEquals(server().user(name).id, (long) LotteryApplication.loadUser().getuId());
        assertEquals((Long) server().user(name).id, server().sessionUser(session()));
    }

    /** L1 with a stored account: 200 reads it again; when the server no longer knows the session, the login screen opens. */
    @Test
    public void gateRefreshesTheStoredAccountOrAsksAgain() throws Exception {
        String name = register("fresh");
        login(name);
        server().setCoins(name, 77);
        MainActivity main = openUserCentre();
        // The coins changed on the server after the login, so "77.0" on screen and 77 in the
        // stored user prove that opening the user centre read the account again.
        assertTrue(texts(top(main).getView()).contains("77.0\n球币"));
        assertEquals(77f, LotteryApplication.loadUser().getMoney(), 0.001);

        // Dropping the cookies ends the session; switching to tab 1 and back runs the gate again,
        // and the server now rejects the stored account.
        HttpUtil.clearCookies();
        main.findViewById(R.id.menu1).performClick();
        main.findViewById(R.id.menu5).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Waiting until no dialog is open confirms the gate skipped the "not logged in" dialog and
        // went straight to the login screen.
        waitFor("the account read again", () -> dialogText().isEmpty());
        LoginActivity login = loginScreen(main);
        type(login, R.id.username, name);
        type(login, R.id.userpass, "123456");
        login.findViewById(R.id.loginBT).performClick();
        returnResult(main, login);
        waitTop(main, LeftTabFragment.class);
        assertEquals((Long) server().user(name).id, server().sessionUser(session()));
    }

    /** L3: QQ sign-in is cancelled by default; a bound account logs in (218); an unbound one goes on to registration. */
    @Test
    public void qqSignIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.qqlogin).performClick();
        // With no account set, the sign-in is cancelled, so the screen stays open and nothing is
        // stored.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(login.isFinishing());
        assertFalse(LoginStore.isLoggedIn(login));

        UMSocialService.setAccountForTests(new k("球迷", "", "QQOPENID1006"));
        login.findViewById(R.id.qqlogin).performClick();
        waitFor("the QQ login", login::isFinishing);
        assertEquals(1000, shadowOf(login).getResultCode());
        assertEquals("fan2024", LotteryApplication.loadUser().getName());

        LoginStore.clearLogin(login);
        HttpUtil.clearCookies();
        // The nanoTime suffix makes the openid unique, so the server has no account linked to it
        // and the flow must go on to registration.
        String openId = "QQNEW" + System.nanoTime();
        UMSocialService.setAccountForTests(new k("新球迷", "", openId));
        LoginActivity second = Robolectric.buildActivity(LoginActivity.class).setup().get();
        second.findViewById(R.id.qqlogin).performClick();
        waitFor("registration", second::isFinishing);
        Intent next = shadowOf(second).getNextStartedActivity();
        assertEquals(RegUserActivity.class.getName(), next.getComponent().getClassName());
        RegUserActivity reg = Robolectric.buildActivity(RegUserActivity.class, next).setup().get();
        // Registration reached through QQ hides the confirm-password field.
        assertEquals(View.GONE, reg.findViewById(R.id.confirmpass).getVisibility());
        String name = newName("qq");
        type(reg, R.id.username, name);
        type(reg, R.id.userpass, "123456");
        reg.findViewById(R.id.loginBT).performClick();
        waitDialog("账号注册成功！");
        // The new account is stored on the server together with the QQ openid.
        assertEquals(openId, server().user(name).openId);
        assertEquals(name, LotteryApplication.loadUser().getName());
    }

    /** L5 + L6: logout from the settings (214) ends the session; the web-pay flag follows every response. */
    @Test
    public void logoutFromTheSettings() throws Exception {
        String name = register("bye");
        login(name);
        assertTrue(LotteryApplication.isSessionActive());
        MainActivity main = openUserCentre();
        // The session id is taken before logout so the server's table can still be checked for it
        // after the cookie is gone.
        String sessionId = session();
        assertNotNull(server().sessionUser(sessionId));

        top(main).getView().findViewById(R.id.leftTx).performClick();
        SettingsFragment settings = waitTop(main, SettingsFragment.class);
        settings.getView().findViewById(R.id.logout_layout).performClick();
        waitDialog("你确定退出当前账号吗？");
        clickDialog("退出");
        // Logout must both remove the session on the server and turn off the local session flag.
        waitFor("the server logout", () -> server().sessionUser(sessionId) == null && !LotteryApplication.isSessionActive());
        assertFalse(LoginStore.isLoggedIn(main));
        waitFor("the home tab", () -> top(main) instanceof HomeFragment && top(main).isVisible());
    }

    /** LoginStore auto-login: on (the default) the login is kept and sent again at the next start (201); off it is not, and the start forgets the account. */
    @Test
    public void autoLoginOnAndOff() throws Exception {
        String name = register("auto");
        LotteryApplication app = (LotteryApplication) RuntimeEnvironment.getApplication();
        loginOnScreen(name, "123456");
        HttpUtil.clearCookies();
        // Cookies were cleared first, so this call plays a new process start; the auto-login sends
        // the stored login again and the server links a new session to the user.
        app.onCreate(); // the next start of the app
        Long id = server().user(name).id;
        waitFor("the auto-login", () -> session() != null && id.equals(server().sessionUser(session())));

        // With auto-login off, the stored login is cleared and made again, so a login exists while
        // the setting is off.
        new UserSeting(app).setAutoLoginModel(false);
        LoginStore.clearLogin(app);
        HttpUtil.clearCookies();
        loginOnScreen(name, "123456");
        assertTrue(LoginStore.isLoggedIn(app));
        HttpUtil.clearCookies();
        app.onCreate();
        assertFalse(LoginStore.isLoggedIn(app));
        // Idling for 500 ms lets any request the start might send run; the session must still be
        // absent.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        assertNull(session());
    }
}
