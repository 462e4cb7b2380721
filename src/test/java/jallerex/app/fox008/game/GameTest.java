/*
 * Covers the game home in tab 4 of MainActivity: the header before and after login with its
 * rolling tips, the points area, the task row and the link to the odds page. register and
 * openGameTab are shared with GameRulesTest and GuessTest. register creates the account with
 * registerAs and then sets its points on the server record. openGameTab can log in on the login
 * screen before it starts the app, so the session exists when the tab loads. Each test first calls
 * server() and clears cookies.
 */
package jallerex.app.fox008.game;

import static jallerex.app.fox008.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jallerex.app.fox008.R;
import jallerex.app.fox008.activity.MainActivity;
import jallerex.app.fox008.activity.WebViewFragment;
import jallerex.app.fox008.activity.game.GameIndexFragment;
import jallerex.app.fox008.activity.game.TaskFragment;
import jallerex.app.fox008.activity.user.PointsExchangeFragment;
import jallerex.app.fox008.net.HttpUtil;
import stubs.server.World;

/** Tab 4, the game home: its header, points area, tasks and the odds page (G1-G4). */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

    @Before
    public void noSession() {
        server();
        HttpUtil.clearCookies();
    }

    /** Registers a new account through the server's 202 (password 123456), with the given points. */
    static World.User register(String name, double points) throws Exception {
        // Creates the account first; the points are then written to the server's record of it.
        registerAs(name);
        server().setPoints(name, points);
        return server().user(name);
    }

    /** Logs in through the login screen, then starts the app and opens tab 4. */
    static MainActivity openGameTab(String name) {
        // A null name leaves the app logged out.
        if (name != null) {
            loginOnScreen(name, "123456");
        }
        // The app starts after the login, so the tab loads with the session in place.
        MainActivity main = startApp();
        main.findViewById(R.id.menu4).performClick();
        // Also waits for the fragment's view, because callers read views from it at once.
        waitFor("the game tab", () -> shown(main) instanceof GameIndexFragment && shown(main).getView() != null);
        return main;
    }

    @Test
    public void headerLogsInAndShowsPointsWhileTipsRoll() throws Exception {
        World.User u = register("游戏头部甲", 1234.5);
        MainActivity main = openGameTab(null);
        View root = shown(main).getView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.gameIndex_nologin).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.gameIndex_jfview).getVisibility());
        ViewGroup roll = root.findViewById(R.id.gameIndex_rolltxt);
        // Before any time passes, the second-to-last child of the roll shows the first tip.
        assertEquals("每日登录+5", ((TextView) roll.getChildAt(roll.getChildCount() - 2)).getText().toString());
        // two rolls of 5 s: the second brings in the second tip
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10100));
        assertTrue(texts(roll).contains("首次上传头像+10"));

        root.findViewById(R.id.gameIndex_loginbt).performClick();
        // After logging in from the header, the logged-in area replaces the prompt and shows the
        // name and the points with two decimals.
        completeLogin(main, u.name);
        assertEquals(View.VISIBLE, root.findViewById(R.id.gameIndex_logined).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.gameIndex_nologin).getVisibility());
        assertEquals("hi," + u.name, text(root, R.id.say_hi));
        assertTrue(text(root, R.id.jifen).contains("1234.50"));
    }

    @Test
    public void pointsAreaOpensTheExchange() throws Exception {
        World.User u = register("游戏积分乙", 300);
        MainActivity main = openGameTab(u.name);
        shown(main).getView().findViewById(R.id.gameIndex_jfview).performClick();
        waitFor("the points exchange", () -> shown(main) instanceof PointsExchangeFragment);
    }

    @Test
    public void taskRowOpensTheMissionsWithTheUsersStars() throws Exception {
        World.User u = register("游戏任务丙", 0);
        // Three won guesses at 200 give the 200 mission three stars and the 500 mission none.
        GuessTest.wonGuesses(u, 3, 200);
        MainActivity main = openGameTab(u.name);
        shown(main).getView().findViewById(R.id.renwu).performClick();
        waitFor("the tasks page", () -> shown(main) instanceof TaskFragment && shown(main).getView() != null);
        View page = shown(main).getView();
        waitFor("the mission rows", () -> texts(page).contains("500"));
        String shown = texts(page);
        assertTrue(shown, shown.contains("过关条件：使用200积分或以上") && shown.contains("过关条件：使用500积分或以上"));
        // Star counts 0 and 3 appear as whole lines in the page's text.
        assertTrue(shown, shown.contains("\n0\n") && shown.contains("\n3\n"));
    }

    @Test
    public void kanpanOpensTheOddsPage() {
        MainActivity main = openGameTab(null);
        shown(main).getView().findViewById(R.id.kanpan).performClick();
        waitFor("the web page", () -> shown(main) instanceof WebViewFragment);
        // The web page receives its address in the url argument.
        assertTrue(shown(main).getArguments().getString("url").contains("/html5/kp/kp.html"));
    }
}
