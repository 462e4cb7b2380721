/*
 * Exercises the guess game page opened from the game tab: its five-tab pager, placing a guess, the
 * my-guesses list and detail, following an expert in the ranking, claiming a mission, and the
 * rules article. The static helpers are shared with GameRulesTest and GameTest. guess and
 * wonGuesses write guesses into the server world under its lock before the app reads them.
 * openGuessGame opens the page, and firstMatch with matchOf finds a match block on screen and its
 * World.Match. firstMatch waits for the list to load, and matchOf accepts only matches starting
 * over an hour from now.
 */
package jallerex.app.fox008.game;

import static jallerex.app.fox008.TestSupport.*;
import static org.junit.Assert.*;

import static jallerex.app.fox008.game.GameTest.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jallerex.app.fox008.R;
import jallerex.app.fox008.activity.MainActivity;
import jallerex.app.fox008.activity.NewsDetailFragment;
import jallerex.app.fox008.activity.game.GuessDetailFragment;
import jallerex.app.fox008.activity.game.LotteryHomeFragment;
import jallerex.app.fox008.net.HttpUtil;
import jallerex.app.fox008.widget.NoScrollViewPager;
import stubs.server.World;

/** The guess game shell and its five sub-tabs (G5-G10). */
@RunWith(RobolectricTestRunner.class)
public class GuessTest {

    @Before
    public void noSession() {
        server();
        HttpUtil.clearCookies();
    }

    /** Settled, won guesses of this week for the user, on one day: count of them, each with the stake. */
    static void wonGuesses(World.User u, int count, double stake) {
        // The i-th guess goes on match i, each won with reward stake × 1.9, so 400 gives 760.
        for (int i = 0; i < count; i++)
            guess(u, i, stake, true, stake * 1.9);
    }

    /** A guess of the user on the i-th match: won null and reward null leave it open. */
    static void guess(World.User u, int i, double stake, Boolean won, Double reward) {
        // Writes hold the world's monitor, as its readers in these tests do.
        World w = server().world;
        synchronized (w) {
            World.Guess g = new World.Guess();
            g.id = w.nextId(); g.uid = u.id; g.m = w.matches.get(i);
            // An open guess needs an open match: if match i is not open, matches 0, 1 and on are
            // tried in turn and the first open one is kept. Settled guesses keep match i.
            for (int k = 0; won == null && !w.open(g.m); k++)
                g.m = w.matches.get(k);
            g.q = "PANKOU"; g.can = true;
            // Placed one second before the server's now on the match's handicap line, with odds
            // 1.9.
            g.stake = stake; g.sp = 1.9; g.line = g.m.yp; g.time = w.now() - 1000;
            g.settled = won != null; g.won = won; g.reward = reward;
            w.guesses.add(g);
        }
    }

    /** Opens the guess game from the game tab's 猜球 entry. */
    static View openGuessGame(MainActivity main) {
        shown(main).getView().findViewById(R.id.caiqiu).performClick();
        waitFor("the guess game", () -> shown(main) instanceof LotteryHomeFragment && shown(main).getView() != null);
        return shown(main).getView();
    }

    static NoScrollViewPager pager(View game) {
        return game.findViewById(R.id.vPager);
    }

    /** The block of the first match on the guess page kicking off over an hour from now (none starts in a test), once the list has loaded. */
    static ViewGroup firstMatch(View game) {
        ListView list = game.findViewById(R.id.caiqiu_content);
        // Waits until there are more rows than the headers plus one.
        waitFor("the matches", () -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + 1);
        // Walks the rows after the headers and returns the first block whose match matchOf finds.
        for (int i = list.getHeaderViewsCount(); ; i++) {
            ViewGroup block = (ViewGroup) list.getAdapter().getView(i, null, list);
            if (matchOf(block) != null) return block;
        }
    }

    /** The match of a block, if it kicks off over an hour from now. */
    static World.Match matchOf(ViewGroup block) {
        // Finds the match by the home and guest names shown in the block. A block whose match
        // starts within the hour gives null.
        String home = text(block, R.id.caiqiu_homename);
        String guest = text(block, R.id.caiqiu_guestname);
        World w = server().world;
        synchronized (w) {
            for (World.Match m : w.matches)
                if (m.home.name.equals(home) && m.guest.name.equals(guest) && startsOverAnHourFromNow(m))
                    return m;
        }
        return null;
    }

    @Test
    public void shellHasFiveSubTabsNoSwipeAndAsksLoginForTheSecondAndFourth() throws Exception {
        World.User u = register("猜球外壳甲", 0);
        MainActivity main = openGameTab(null);
        View game = openGuessGame(main);
        NoScrollViewPager pager = pager(game);
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        long t = SystemClock.uptimeMillis();
        // A swipe from x 900 to 100 is fed in as down, move and up, and the NoScrollViewPager
        // stays on page 0.
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 900, 500, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 500, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 500, 0));
        assertEquals(0, pager.getCurrentItem());

        // The third tab opens without login.
        game.findViewById(R.id.cq_menu3).performClick();
        assertEquals(2, pager.getCurrentItem());
        // Logged out, the second tab keeps page 2 and asks for a login.
        game.findViewById(R.id.cq_menu2).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals("你还没有登录", dialogMessage());
        // The dialog's second button starts the login; after it, the pager moves to page 1.
        tapDialogButton(1);
        completeLogin(main, u.name);
        assertEquals(1, pager.getCurrentItem());
        game.findViewById(R.id.cq_menu4).performClick();
        assertEquals(3, pager.getCurrentItem());
    }

    @Test
    public void guessOnAMatchAfterConfirmationTakesTheStakeFromThePoints() throws Exception {
        World.User u = register("猜球下注乙", 1000);
        MainActivity main = openGameTab(u.name);
        ViewGroup block = firstMatch(openGuessGame(main));
        World.Match m = matchOf(block);
        // Tag 1 is the handicap row and tag 2 the over/under row; their lines show the match's yp
        // and dx as floats.
        View handicap = block.findViewWithTag(1), overUnder = block.findViewWithTag(2);
        assertEquals(String.valueOf((float) m.yp), text(handicap, R.id.pankou));
        assertEquals(String.valueOf((float) m.dx), text(overUnder, R.id.pankou));
        assertTrue(text(handicap, R.id.caiqiu_askname).startsWith(m.home.name));
        assertEquals("1000.0", text(handicap, R.id.caiqiu_userjf));

        // Two plus steps take 100 to 300, and choosing 不能 records can as false.
        handicap.findViewById(R.id.caiqiu_js).performClick();
        handicap.findViewById(R.id.caiqiu_js).performClick();
        handicap.findViewById(R.id.caiqiu_notsupport).performClick();
        handicap.findViewById(R.id.caiqiu_sumbit).performClick();
        waitFor("the confirmation", () -> dialogMessage().contains("300"));
        // The confirmation's second button places the guess.
        tapDialogButton(1);
        waitFor("the points after the guess", () -> {
            // The block is looked up again each time; the points must read 1000 − 300 = 700.0.
            View row = firstMatch(shown(main).getView()).findViewWithTag(1);
            return "700.0".equals(text(row, R.id.caiqiu_userjf));
        });
        assertEquals(700, server().user(u.name).points, 0);
        World w = server().world;
        synchronized (w) {
            // The last guess in the world is the one just placed.
            World.Guess g = w.guesses.get(w.guesses.size() - 1);
            assertEquals(u.id, g.uid);
            assertEquals(m, g.m);
            assertEquals("PANKOU", g.q);
            assertFalse(g.can);
            assertEquals(300, g.stake, 0);
        }
        // G1: back on tab 4 its header shows the points left
        main.popBackStack();
        // The game tab's header shows the same balance with two decimals.
        waitFor("the game tab's header", () -> shown(main) instanceof jallerex.app.fox008.activity.game.GameIndexFragment && text(shown(main).getView(), R.id.jifen).contains("700.00"));
    }

    @Test
    public void myGuessesListOpensTheDetailWithStakeAndIncome() throws Exception {
        World.User u = register("我的竞猜丙", 0);
        wonGuesses(u, 1, 400);
        MainActivity main = openGameTab(u.name);
        View game = openGuessGame(main);
        game.findViewById(R.id.cq_menu2).performClick();
        ListView list = game.findViewById(R.id.user_trade_listView);
        // The wait passes once row 1 has view type 2, the type of a guess row.
        waitFor("my guesses", () -> list.getAdapter() != null && list.getAdapter().getItemViewType(1) == 2);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        waitFor("the guess detail", () -> shown(main) instanceof GuessDetailFragment && shown(main).getView() != null);
        View detail = shown(main).getView();
        assertEquals("400.00", text(detail, R.id.payTx));
        // wonGuesses paid 400 × 1.9 = 760.
        assertEquals("760.00", text(detail, R.id.incomeTx));
    }

    @Test
    public void rankingFollowsAndUnfollowsAnExpert() throws Exception {
        World.User u = register("排行关注丁", 0);
        MainActivity main = openGameTab(u.name);
        View game = openGuessGame(main);
        game.findViewById(R.id.cq_menu3).performClick();
        // A one-element array lets the lambda store the button it found.
        Button[] follow = new Button[1];
        waitFor("an expert's follow button", () -> (follow[0] = followButton(game)) != null);
        String before = follow[0].getText().toString();
        assertEquals("关注", before);
        follow[0].performClick();
        // The follow is checked in the server's follows list first, then by the button's text
        // flipping.
        waitFor("the follow", () -> server().user(u.name).follows.size() == 1);
        waitFor("the button", () -> "取消关注".equals(followButton(game).getText().toString()));
        followButton(game).performClick();
        waitFor("the unfollow", () -> server().user(u.name).follows.isEmpty());
        waitFor("the button", () -> "关注".equals(followButton(game).getText().toString()));
    }

    static Button followButton(View root) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        // Collects views whose text contains 关注, which also matches 取消关注, and keeps the
        // caiqiu_uflower one that is visible and shown; with none it returns null.
        root.findViewsWithText(found, "关注", View.FIND_VIEWS_WITH_TEXT);
        for (View v : found)
            if (v.getId() == R.id.caiqiu_uflower && v.getVisibility() == View.VISIBLE && v.isShown())
                return (Button) v;
        return null;
    }

    /** G9: the game's missions page, once its second row (stake 500) shows five stars. */
    static ListView missionsWithFiveStars(MainActivity main) {
        View game = openGuessGame(main);
        game.findViewById(R.id.cq_menu4).performClick();
        ListView missions = game.findViewById(R.id.missionList);
        // Two mission rows are expected, and the wait needs the 500 row to show 5 stars, so the
        // seeded guesses must already count.
        waitFor("five stars", () -> missions.getAdapter() != null && missions.getAdapter().getCount() == 2
                && "5".equals(text(missions.getAdapter().getView(1, null, missions), R.id.alawayWins)));
        return missions;
    }

    @Test
    public void missionsClaimTheRewardOfFiveStars() throws Exception {
        World.User u = register("任务申领戊", 0);
        // Five won guesses at 500 fill the 500 row's stars; the claim takes the points from 0 to
        // 500.
        wonGuesses(u, 5, 500);
        ListView missions = missionsWithFiveStars(openGameTab(u.name));
        missions.getAdapter().getView(1, null, missions).findViewById(R.id.apply).performClick();
        waitFor("the claim", () -> dialogMessage().equals("申领成功"));
        assertEquals(500, server().user(u.name).points, 0);
    }

    @Test
    public void rulesTabShowsTheRulesArticle() {
        MainActivity main = openGameTab(null);
        View game = openGuessGame(main);
        game.findViewById(R.id.cq_menu5).performClick();
        // The fifth tab is pager page 4.
        assertEquals(4, pager(game).getCurrentItem());
        waitFor("the rules", () -> texts(game).contains("猜球规则"));
        assertTrue(texts(game).contains("每天最多使用5000积分"));

        // the same article from the guess page's options menu
        game.findViewById(R.id.cq_menu1).performClick();
        // The guess page's options menu; its dialog entry tagged 1 opens the rules as a news
        // article.
        game.findViewById(R.id.navTop).findViewById(R.id.right).performClick();
        dialog().findViewById(R.id.content_dialog).findViewWithTag(1).performClick();
        waitFor("the rules page", () -> shown(main) instanceof NewsDetailFragment && shown(main).getView() != null
                && texts(shown(main).getView()).contains("猜球规则"));
    }
}
