/*
 * Checks the rules of the guess game through its screens against server(): the stake stepper and
 * its 5000 cap, the kick-off countdown, the highlight of the can/cannot choice, reward claims by
 * stars and by week, and the income in a guess's detail. The tests reuse GameTest's account and
 * tab helpers and GuessTest's guess seeding and match lookup. Guesses written into the world
 * before the tab opens are what the screens then load. Each test starts by calling server() and
 * clearing cookies, so none inherits a session.
 */
package jallerex.app.fox008.game;

import static jallerex.app.fox008.TestSupport.*;
import static jallerex.app.fox008.game.GameTest.*;
import static jallerex.app.fox008.game.GuessTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jallerex.app.fox008.R;
import jallerex.app.fox008.activity.MainActivity;
import jallerex.app.fox008.activity.game.GuessDetailFragment;
import jallerex.app.fox008.net.HttpUtil;
import stubs.server.World;

/** The rules the guess game rests on: stake, countdown, support switch, reward claims, income. */
@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {

    @Before
    public void noSession() {
        // server() is called before any screen opens; clearing the cookies drops any session from
        // the previous test.
        server();
        HttpUtil.clearCookies();
    }

    @Test
    public void stakeStepsBy100From100To5000() {
        // Tag 1 is the block's first bet row, the handicap row as GuessTest names it.
        View row = firstMatch(openGuessGame(openGameTab(null))).findViewWithTag(1);
        assertEquals("100", text(row, R.id.caiqiu_numtext));
        // The minus step never goes below 100.
        row.findViewById(R.id.caiqiu_ks).performClick();
        assertEquals("100", text(row, R.id.caiqiu_numtext));
        // The plus step adds 100.
        row.findViewById(R.id.caiqiu_js).performClick();
        assertEquals("200", text(row, R.id.caiqiu_numtext));
        row.findViewById(R.id.caiqiu_ks).performClick();
        assertEquals("100", text(row, R.id.caiqiu_numtext));

        // the amount list: pick the last, 5000; one step more is refused
        row.findViewById(R.id.caiqiu_numtext).performClick();
        // The picker's eighth cell, index 7, is its last amount, 5000.
        GridView grid = dialog().findViewById(R.id.gridview);
        ((ViewGroup) grid.getAdapter().getView(7, null, grid)).getChildAt(0).performClick();
        dialog().findViewById(R.id.confirm).performClick();
        assertEquals("5000", text(row, R.id.caiqiu_numtext));
        // One step past 5000 is refused with a dialog, and the amount stays at 5000.
        row.findViewById(R.id.caiqiu_js).performClick();
        assertEquals("抱歉，每天最多使用5000积分", dialogMessage());
        assertEquals("5000", text(row, R.id.caiqiu_numtext));
    }

    @Test
    public void countdownCountsDownToKickOffEverySecond() throws Exception {
        ViewGroup block = firstMatch(openGuessGame(openGameTab(null)));
        World.Match m = matchOf(block);
        // each tick shows the time the server leaves to kick-off, however far the page's queue ran while it opened
        long shown = tick(block, 1000);
        // Seconds the server's clock leaves until kick-off. The shown value may be up to 2 below
        // it or 1 above it, because the page was built some time before.
        long left = (m.kick - server().world.now()) / 1000;
        assertTrue(shown + " vs " + left, shown > left - 3 && shown <= left + 1);
        // Each further second lowers it by 1, with 1 of slack; three more seconds put it 4 below
        // the first reading.
        assertEquals(shown - 1, tick(block, 1000), 1);
        assertEquals(shown - 4, tick(block, 3000), 1);
    }

    /** The seconds shown once that much time has passed, on the clock and on the main queue. */
    static long tick(View block, long ms) throws InterruptedException {
        // Sleeps so real time passes as well, then runs the same span of main-looper work so the
        // view's per-second updates fire.
        Thread.sleep(ms);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        return secondsShown(block);
    }

    static long secondsShown(View block) {
        int[] ids = {R.id.caiqiu_runtim1, R.id.caiqiu_runtim2, R.id.caiqiu_runtim3, R.id.caiqiu_runtim4, R.id.caiqiu_runtim5, R.id.caiqiu_runtim6};
        long[] d = new long[6];
        for (int i = 0; i < 6; i++)
            d[i] = Long.parseLong(text(block, ids[i]));
        // Six digit views read as hh mm ss: 0 1 2 3 4 5 gives 1·3600 + 23·60 + 45 = 5025.
        return (d[0] * 10 + d[1]) * 3600 + (d[2] * 10 + d[3]) * 60 + d[4] * 10 + d[5];
    }

    @Test
    public void aGuessNeedsCanOrCannotAndTheLastChoiceIsHighlighted() {
        View row = firstMatch(openGuessGame(openGameTab(null))).findViewWithTag(1);
        View can = row.findViewById(R.id.caiqiu_support), cannot = row.findViewById(R.id.caiqiu_notsupport);
        // Submitting before picking a side is refused.
        row.findViewById(R.id.caiqiu_sumbit).performClick();
        assertEquals("请选择能或不能", dialogMessage());

        can.performClick();
        // Robolectric's shadow reports the drawable resource each background came from. The chosen
        // side gets caiqiu_bthot and the other caiqiu_bt, and the next choice swaps them.
        assertEquals(R.drawable.caiqiu_bthot, shadowOf(can.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.caiqiu_bt, shadowOf(cannot.getBackground()).getCreatedFromResId());
        cannot.performClick();
        assertEquals(R.drawable.caiqiu_bt, shadowOf(can.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.caiqiu_bthot, shadowOf(cannot.getBackground()).getCreatedFromResId());
    }

    @Test
    public void aRewardIsClaimedOnlyWithFiveStarsAndOncePerWeek() throws Exception {
        World.User u = register("任务规则己", 0);
        // These two won guesses at 500 go on matches 0 and 1.
        wonGuesses(u, 2, 500);
        guess(u, 2, 200, false, 0.0); // a miss of 200 breaks the run of the 200 row only: 3 stars for 200, 5 for 500
        wonGuesses(u, 3, 500);
        ListView missions = missionsWithFiveStars(openGameTab(u.name));
        View first = missions.getAdapter().getView(0, null, missions);
        // The first mission row, for 200, shows 3 stars, and its apply button is grey, 0xffd2d2d2.
        assertEquals("3", text(first, R.id.alawayWins));
        assertEquals(0xffd2d2d2, ((ColorDrawable) first.findViewById(R.id.apply).getBackground()).getColor());

        // Claiming the first row without five stars is refused. The second row, with five, is
        // granted once and then refused for the rest of the week.
        first.findViewById(R.id.apply).performClick();
        waitFor("the refusal", () -> dialogMessage().equals("还未完成任务，不能申领"));
        tapDialogButton(0);
        missions.getAdapter().getView(1, null, missions).findViewById(R.id.apply).performClick();
        waitFor("the claim", () -> dialogMessage().equals("申领成功"));
        tapDialogButton(0);
        missions.getAdapter().getView(1, null, missions).findViewById(R.id.apply).performClick();
        waitFor("the second claim's refusal", () -> dialogMessage().equals("本周已申领过该奖励"));
        // The account started at 0, so the single granted claim gave 500.
        assertEquals(500, server().user(u.name).points, 0);
    }

    @Test
    public void guessDetailIncomeIsTheRewardOrDashesBeforeSettlement() throws Exception {
        World.User u = register("竞猜收益庚", 0);
        // One open guess, one lost with reward 0.0, and one won with 571.5.
        guess(u, 0, 100, null, null);
        guess(u, 1, 200, false, 0.0);
        guess(u, 2, 300, true, 571.5);
        MainActivity main = openGameTab(u.name);
        View game = openGuessGame(main);
        game.findViewById(R.id.cq_menu2).performClick();
        ListView list = game.findViewById(R.id.user_trade_listView);
        waitFor("my guesses", () -> list.getAdapter() != null && list.getAdapter().getCount() >= 4);
        java.util.Set<String> shown = new java.util.TreeSet<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Only rows of view type 2 are guesses that open a detail; the others are skipped.
            if (list.getAdapter().getItemViewType(i) != 2)
                continue;
            list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            waitFor("the guess detail", () -> shown(main) instanceof GuessDetailFragment && shown(main).getView() != null);
            View detail = shown(main).getView();
            // Records the stake, income and unit visibility of each detail; the TreeSet sorts
            // them, so the list's order does not matter.
            shown.add(text(detail, R.id.payTx) + " " + text(detail, R.id.incomeTx) + " " + detail.findViewById(R.id.incomeUnitTx).getVisibility());
            main.popBackStack();
            waitFor("the list again", () -> !(shown(main) instanceof GuessDetailFragment));
        }
        // An open guess shows -- with the unit hidden, a lost one 0.00, and a won one its reward
        // with two decimals.
        assertEquals("[100.00 -- " + View.GONE + ", 200.00 0.00 " + View.VISIBLE + ", 300.00 571.50 " + View.VISIBLE + "]", shown.toString());
    }
}
