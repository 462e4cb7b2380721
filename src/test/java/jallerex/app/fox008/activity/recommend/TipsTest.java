/*
 * Drives tab 2 of MainActivity end to end against the stub server: opening the tab, the list pages
 * per play type with their advert row, paging by scrolling and by refresh, the masters page, and
 * filtering by a match picked from the left button's dialog. Expected counts are read from the
 * server's World through serverTips, so they follow whatever tips are seeded. Loading runs
 * asynchronously, so most steps use waitFor until a list page holds data and is in replace mode.
 * The static helpers are shared with TipsRulesTest by static import.
 */
package jallerex.app.fox008.activity.recommend;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static jallerex.app.fox008.TestSupport.*;

import android.app.Dialog;
import android.widget.AbsListView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import jallerex.app.fox008.LotteryApplication;
import jallerex.app.fox008.R;
import jallerex.app.fox008.activity.MainActivity;
import jallerex.app.fox008.model.MatchModel;
import jallerex.app.fox008.model.RecommendList;
import jallerex.app.fox008.net.HttpUtil;
import stubs.server.World;

/** R1 the tip lists of tab 2, R2 filtering them by match. Also holds the helpers of this area's tests. */
@RunWith(RobolectricTestRunner.class)
public class TipsTest {

    @Test
    public void tabTwoListsTipsByPlayTypeAndPage() {
        MainActivity main = openTipsTab();
        // Opening the tab shows a toast with the hint about tapping a match.
        assertEquals("点击比赛可查看比赛数据分析\n", texts(ShadowToast.getLatestToast().getView()));
        RecommendIndexFragment idx = (RecommendIndexFragment) top(main);
        RecommendListFragment all = idx.fragments.get(0);
        List<RecommendList> rows = shown(all);
        assertEquals("the APP_RECOMMEND_LIST ad stands at the row its title names", 3, adRow(rows));
        assertEquals(10, tips(rows).size());
        int yp = serverTips("YP").size();
        // totalPages is the tip count divided by 10 and rounded up; for example, 23 YP tips give
        // (23 + 9) / 10 = 3 pages.
        assertEquals((yp + 9) / 10, all.totalPages);
        for (RecommendList r : tips(rows)) {
            assertEquals("YP", r.getPt());
        }
        // scrolling to the last row loads the next page
        loadMore(all);
        // After page 2 the list holds 20 tips, or all of them if fewer than 20 exist.
        waitFor("page 2", () -> tips(shown(all)).size() == Math.min(yp, 20));
        // pull to refresh starts again at page 1
        all.refreshableView.refresh();
        // Refresh replaces the rows rather than appending to them, so the count drops back to 10.
        waitFor("page 1 again", () -> tips(shown(all)).size() == 10);
        // page 2 (高手, rt 5) lists only tips of authors who hit 5 of their last 5
        idx.selectTab(1);
        RecommendListFragment masters = idx.fragments.get(1);
        assertFalse(tips(shown(masters)).isEmpty());
        for (RecommendList r : tips(shown(masters))) {
            assertEquals("YP", r.getPt());
            // getW5 is the author's hits out of the last five, so every tip here must show 5.
            assertEquals(5, r.getW5());
        }
        idx.selectTab(0);
        // 大小球 reloads the pages with that play type
        clickText(idx.getView().findViewById(R.id.navTop), "大小球");
        // Switching the play type reloads asynchronously, so the wait needs every shown tip to be
        // DXQ before the count is checked.
        waitFor("over/under tips", () -> all.recommends != null && !tips(shown(all)).isEmpty()
                && tips(shown(all)).stream().allMatch(r -> "DXQ".equals(r.getPt())));
        assertEquals(Math.min(10, serverTips("DXQ").size()), tips(shown(all)).size());
    }

    @Test
    public void leftButtonFiltersTheListsByMatch() {
        MainActivity main = openTipsTab();
        RecommendIndexFragment idx = (RecommendIndexFragment) top(main);
        RecommendListFragment all = idx.fragments.get(0);
        waitFor("the match list", () -> idx.matchModel.getMatch() != null);
        MatchModel[] matches = idx.matchModel.getMatch();
        int row = -1;
        // Finds the first match in today's list that has an Asian handicap tip. row is that
        // match's index plus one, because row 0 of the dialog is the "all matches" entry.
        for (int i = 0; i < matches.length && row < 0; i++) {
            for (World.Tip t : serverTips("YP")) {
                if (t.m.id == matches[i].getId()) {
                    row = i + 1;
                }
            }
        }
        assertTrue("a match of today with an Asian handicap tip", row > 0);
        MatchModel picked = matches[row - 1];
        ListView dialogList = pickFilter(idx);
        assertEquals("选择全部比赛\n", texts(dialogList.getAdapter().getView(0, null, dialogList)));
        // Picking the row sets the filter, and the wait checks each shown tip's first team name,
        // getB()[0], against the match's home name.
        dialogList.performItemClick(null, row, 0);
        waitFor("the filtered list", () -> all.recommends != null && !tips(shown(all)).isEmpty()
                && tips(shown(all)).stream().allMatch(r -> r.getB()[0].equals(picked.getHomeName())));
        int filtered = tips(shown(all)).size();
        // The count must equal the server's YP tips on that match, so all of them have to fit on
        // the first page.
        assertEquals(serverTips("YP").stream().filter(t -> t.m.id == picked.getId()).count(), filtered);
        // row 0 clears the filter
        pickFilter(idx).performItemClick(null, 0, 0);
        // Clearing the filter brings back a full first page of 10.
        waitFor("the whole list", () -> all.recommends != null && tips(shown(all)).size() == 10);
    }

    static ListView pickFilter(RecommendIndexFragment idx) {
        // Opens the match dialog from the left button and returns its list, and fails if no dialog
        // is showing.
        idx.getView().findViewById(R.id.left).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        return d.findViewById(R.id.listView);
    }

    static List<World.Tip> serverTips(String play) {
        // Copies the matching tips while holding the world's lock, so callers can iterate the
        // result without the lock.
        synchronized (server().world) {
            List<World.Tip> r = new ArrayList<>();
            for (World.Tip t : server().world.tips) {
                if (t.play.equals(play)) {
                    r.add(t);
                }
            }
            return r;
        }
    }

    /** The rows the list's adapter shows, once it shows data. */
    static List<RecommendList> shown(RecommendListFragment page) {
        // The wait requires replace mode and an adapter count equal to the row count, where an
        // empty list still counts as one adapter row.
        waitFor("the list rows", () -> page.replaceMode && page.recommends != null && page.adapter.getCount() == Math.max(1, page.recommends.size()));
        return page.recommends;
    }

    static List<RecommendList> tips(List<RecommendList> rows) {
        List<RecommendList> r = new ArrayList<>();
        for (RecommendList x : rows) {
            // Adverts are the rows with a non-null getAd(), and every other row is a tip.
            if (x.getAd() == null) {
                r.add(x);
            }
        }
        return r;
    }

    static int adRow(List<RecommendList> rows) {
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).getAd() != null) {
                return i;
            }
        }
        // -1 when no row carries an advert.
        return -1;
    }

    static void loadMore(RecommendListFragment page) {
        ListView list = page.listView;
        // Lays the page out 60000 tall so the last row is visible, then sends the idle scroll
        // state that triggers loading the next page.
        layout(page.getView(), 60000);
        assertEquals(list.getCount() - 1, list.getLastVisiblePosition());
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /** Starts the app logged out and opens tab 2 once the adverts are stored; the first page is loaded. */
    static MainActivity openTipsTab() {
        // Cookies are cleared so the app starts logged out.
        HttpUtil.clearCookies();
        MainActivity main = startApp();
        // Waits for the APP_RECOMMEND_LIST adverts to be stored, so page one can place its advert
        // row.
        waitFor("the adverts", () -> LotteryApplication.getInstance().loadAdvertisements("APP_RECOMMEND_LIST") != null);
        main.findViewById(R.id.menu2).performClick();
        waitFor("tab 2", () -> top(main) instanceof RecommendIndexFragment && top(main).getView() != null);
        RecommendIndexFragment idx = (RecommendIndexFragment) top(main);
        // fragments.get(0) is the first list page; it counts as loaded once it has rows and is in
        // replace mode.
        waitFor("the first page", () -> idx.fragments.get(0).recommends != null && idx.fragments.get(0).replaceMode);
        return main;
    }

    /** The row of the first tip in the list that matches. */
    static int rowOf(RecommendListFragment page, java.util.function.Predicate<RecommendList> which) {
        // Adverts are skipped, and the index returned is the adapter position that tap() expects.
        List<RecommendList> rows = shown(page);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).getAd() == null && which.test(rows.get(i))) {
                return i;
            }
        }
        // fail throws an AssertionError, so -1 is never actually returned.
        fail("no such tip in the list");
        return -1;
    }

    static void tap(RecommendListFragment page, int row) {
        // Clicks the row by its position and passes no view.
        page.listView.performItemClick(null, row, 0);
    }

    /** Logs in on the login screen, then starts the app from the launcher. */
    static MainActivity startLoggedIn(String name) {
        HttpUtil.clearCookies();
        // Logs in with the password 123456 before starting the app, so MainActivity starts with
        // the session that the login left.
        loginOnScreen(name, "123456");
        return startApp();
    }
}
