package jallerex.app.fox008.game;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity;

import jallerex.app.fox008.R;
import jallerex.app.fox008.TestSupport;
import jallerex.app.fox008.activity.LoginActivity;
import jallerex.app.fox008.activity.MainActivity;
import jallerex.app.fox008.activity.WebViewFragment;
import jallerex.app.fox008.activity.game.GameIndexFragment;
import jallerex.app.fox008.activity.game.TaskFragment;
import jallerex.app.fox008.activity.user.PointsExchangeFragment;
import jallerex.app.fox008.net.HttpUtil;
import stubs.server.Api;
import stubs.server.LotteryServer;
import stubs.server.World;

/** Tab 4, the game home: its header, points area, tasks and the odds page (G1-G4). */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

    @Before
    public void noSession() {
        TestSupport.server();
        HttpUtil.clearCookies();
    }

    // ---------------------------------------------------------------- shared by the game tests

    /** Registers a new account through the server's 202 (password 123456), with the given points. */
    static World.User register(String name, double points) throws Exception {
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
        srv.setPoints(name, points);
        return srv.user(name);
    }

    /** Finishes the login screen the app has just started for a result, and hands its result back. */
    static void completeLogin(MainActivity main, String name) {
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), started.intent.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, started.intent).setup().get();
        ((EditText) login.findViewById(R.id.username)).setText(name);
        ((EditText) login.findViewById(R.id.userpass)).setText("123456");
        login.findViewById(R.id.loginBT).performClick();
        TestSupport.waitFor("the login", login::isFinishing);
        shadowOf(main).receiveResult(started.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
    }

    /** Logs in through the login screen, then starts the app and opens tab 4. */
    static MainActivity openGameTab(String name) {
        if (name != null) {
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            ((EditText) login.findViewById(R.id.username)).setText(name);
            ((EditText) login.findViewById(R.id.userpass)).setText("123456");
            login.findViewById(R.id.loginBT).performClick();
            TestSupport.waitFor("the login", login::isFinishing);
        }
        MainActivity main = TestSupport.startApp();
        main.findViewById(R.id.menu4).performClick();
        TestSupport.waitFor("the game tab", () -> top(main) instanceof GameIndexFragment && top(main).getView() != null);
        return main;
    }

    static Fragment top(MainActivity main) {
        Fragment shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f != null && f.isAdded() && !f.isHidden() && f.getId() == R.id.container)
                shown = f;
        return shown;
    }

    /** The latest dialog, if it is showing. */
    static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** Taps the dialog button of the given index (0 is close/cancel). */
    static void tapDialogButton(int index) {
        ViewGroup bts = dialog().findViewById(R.id.bts);
        for (int i = 0; i < bts.getChildCount(); i++)
            if (Integer.valueOf(index).equals(bts.getChildAt(i).getTag()))
                bts.getChildAt(i).performClick();
    }

    static String dialogText() {
        Dialog d = dialog();
        return d == null ? "" : ((TextView) d.findViewById(R.id.content)).getText().toString();
    }

    // ---------------------------------------------------------------- jobs

    @Test
    public void headerLogsInAndShowsPointsWhileTipsRoll() throws Exception {
        World.User u = register("游戏头部甲", 1234.5);
        MainActivity main = openGameTab(null);
        View root = top(main).getView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.gameIndex_nologin).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.gameIndex_jfview).getVisibility());
        ViewGroup roll = root.findViewById(R.id.gameIndex_rolltxt);
        assertEquals("每日登录+5", ((TextView) roll.getChildAt(roll.getChildCount() - 2)).getText().toString());
        // two rolls of 5 s: the second brings in the second tip
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10100));
        assertTrue(TestSupport.texts(roll).contains("首次上传头像+10"));

        root.findViewById(R.id.gameIndex_loginbt).performClick();
        completeLogin(main, u.name);
        assertEquals(View.VISIBLE, root.findViewById(R.id.gameIndex_logined).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.gameIndex_nologin).getVisibility());
        assertEquals("hi," + u.name, ((TextView) root.findViewById(R.id.say_hi)).getText().toString());
        assertTrue(((TextView) root.findViewById(R.id.jifen)).getText().toString().contains("1234.50"));
    }

    @Test
    public void pointsAreaOpensTheExchange() throws Exception {
        World.User u = register("游戏积分乙", 300);
        MainActivity main = openGameTab(u.name);
        top(main).getView().findViewById(R.id.gameIndex_jfview).performClick();
        TestSupport.waitFor("the points exchange", () -> top(main) instanceof PointsExchangeFragment);
    }

    @Test
    public void taskRowOpensTheMissionsWithTheUsersStars() throws Exception {
        World.User u = register("游戏任务丙", 0);
        GuessTest.wonGuesses(u, 3, 500);
        MainActivity main = openGameTab(u.name);
        top(main).getView().findViewById(R.id.renwu).performClick();
        TestSupport.waitFor("the tasks page", () -> top(main) instanceof TaskFragment && top(main).getView() != null);
        View page = top(main).getView();
        TestSupport.waitFor("the mission rows", () -> TestSupport.texts(page).contains("500"));
        String shown = TestSupport.texts(page);
        assertTrue(shown, shown.contains("过关条件：使用200积分或以上") && shown.contains("过关条件：使用500积分或以上"));
        assertTrue(shown, shown.contains("\n1\n") && shown.contains("\n3\n"));
    }

    @Test
    public void kanpanOpensTheOddsPage() {
        MainActivity main = openGameTab(null);
        top(main).getView().findViewById(R.id.kanpan).performClick();
        TestSupport.waitFor("the web page", () -> top(main) instanceof WebViewFragment);
        assertTrue(top(main).getArguments().getString("url").contains("/html5/kp/kp.html"));
    }
}
