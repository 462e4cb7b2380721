/*
 * Tests of the main screen's bottom menu and its unread badge, reading the top fragment through
 * shown(). Each tab carries its own copy of the menu in its view. So tap clicks the button inside
 * the currently shown fragment, then waits until the wanted fragment type is shown with its view
 * created. hovered reads the highlight in that tab's own view.
 */
package jallerex.app.fox008.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static jallerex.app.fox008.TestSupport.*;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jallerex.app.fox008.R;
import jallerex.app.fox008.activity.analysis.AnalysisFragment;
import jallerex.app.fox008.activity.game.GameIndexFragment;
import jallerex.app.fox008.activity.recommend.RecommendIndexFragment;
import jallerex.app.fox008.net.HttpUtil;
import stubs.server.LotteryServer;

/** The five-tab shell (S4) and the unread badge on the tab screens (S10). */
@RunWith(RobolectricTestRunner.class)
public class ShellTest {

    @Before
    public void noSession() {
        // Starts the stub server, and clearing the cookies leaves no session.
        server();
        HttpUtil.clearCookies();
    }

    static Fragment tap(MainActivity main, int menu, Class<?> tab) {
        shown(main).getView().findViewById(menu).performClick();
        // The fragment's view is created after the transaction runs, so waiting on the type alone
        // could return a tab with no view.
        waitFor(tab.getSimpleName(), () -> tab.isInstance(shown(main)) && shown(main).getView() != null);
        return shown(main);
    }

    /**
     * The hovered state marks the selected menu button.
     */
    static boolean hovered(Fragment tab, int menu) {
        return tab.getView().findViewById(menu).isHovered();
    }

    /** S4: the bottom menu switches the tabs, each highlighting its own button; tabs are kept. */
    @Test
    public void bottomMenuSwitchesTabs() {
        MainActivity main = startApp();
        Fragment home = shown(main);
        assertTrue(home instanceof HomeFragment);
        assertTrue(hovered(home, R.id.menu1));
        Fragment tips = tap(main, R.id.menu2, RecommendIndexFragment.class);
        assertTrue(hovered(tips, R.id.menu2));
        // Only the tapped tab's button is highlighted; the home button in the tips tab is not.
        assertFalse(hovered(tips, R.id.menu1));
        assertTrue(hovered(tap(main, R.id.menu3, AnalysisFragment.class), R.id.menu3));
        Fragment game = tap(main, R.id.menu4, GameIndexFragment.class);
        assertTrue(hovered(game, R.id.menu4));
        assertEquals(View.VISIBLE, game.getView().findViewById(R.id.menu4).getVisibility()); // ads are on
        // assertSame shows the home fragment is reused rather than created again.
        assertSame(home, tap(main, R.id.menu1, HomeFragment.class));
        // The user centre needs a login first.
        shown(main).getView().findViewById(R.id.menu5).performClick();
        assertEquals("你还没有登录", dialogMessage());
    }

    /** S10: the unread count of the logged-in account shows as the badge on the tab screens. */
    @Test
    public void unreadCountShowsAsBadge() throws Exception {
        String name = register("壳");
        LotteryServer srv = server();
        long id = srv.user(name).id; // the welcome notice is one unread message
        synchronized (srv.world) {
            // The world is changed under its lock because the server's threads read it; the two
            // notices plus the welcome notice give the badge's count of 3.
            srv.world.notice(id, "SYSTEM", "一", null);
            srv.world.notice(id, "SYSTEM", "二", null);
        }
        // Logging in before startApp means the main screen starts with the account already logged
        // in.
        loginOnScreen(name, "123456");
        MainActivity main = startApp();
        TextView badge = shown(main).getView().findViewById(R.id.message_index_tips);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("3", badge.getText().toString());
        // The tips tab's own badge shows the same count as the home tab.
        TextView tipsBadge = tap(main, R.id.menu2, RecommendIndexFragment.class).getView().findViewById(R.id.message_index_tips);
        assertEquals("3", tipsBadge.getText().toString());
    }
}
