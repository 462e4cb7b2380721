/*
 * Drives the expert ranking screen from the home feed's menu and checks its rows against data
 * written straight into the server's World under its lock. The test adds an expert with three won
 * tips on the latest finished match of the last five days. It opens the ranking and compares the
 * first tab's row for user 1001 with counts taken from the World. It then switches tab and page
 * and taps the new expert's row to reach the profile. The finally block removes the added user and
 * tips, so later tests see the World without them.
 */
package jallerex.app.fox008.activity.ranking;

import static jallerex.app.fox008.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jallerex.app.fox008.R;
import jallerex.app.fox008.activity.HomeFragment;
import jallerex.app.fox008.activity.MainActivity;
import jallerex.app.fox008.activity.recommend.RecommenderFragment;
import stubs.server.World;

/** H8, the expert ranking (action 401). */
@RunWith(RobolectricTestRunner.class)
public class RankingTest {

    /**
     * Depth-first search of the view tree for the first Button whose text equals text exactly;
     * returns null when no button matches, so a performClick on the result then throws.
     */
    static View button(View v, String text) {
        if (v instanceof Button && text.equals(((Button) v).getText().toString()))
            return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View b = button(((ViewGroup) v).getChildAt(i), text);
                if (b != null)
                    return b;
            }
        return null;
    }

    /**
     * Waits until the page fragment at index i has a view, because a pager page may not be created
     * yet, then renders its list rows as text with rows.
     */
    static String page(RankingFragment r, int i) {
        RankingListFragment p = r.pages.get(i);
        waitFor("ranking page " + i, () -> p.getView() != null);
        return rows((ListView) p.getView().findViewById(R.id.listContent));
    }

    /** An expert of my own with three won 单关 tips this week: absent on the 竞彩亚盘 tab, listed on 单关 for 7 days and the month; a tap opens the profile. */
    @Test
    public void rankingFromTheHomeMenuByTabAndPageOpensTheExpert() {
        World w = server().world;
        World.User u = new World.User();
        List<World.Tip> tips = new ArrayList<>();
        // All edits to the World happen under its monitor, the same lock the later reads take.
        synchronized (w) {
            u.id = w.nextId();
            u.name = "排行新星甲";
            u.expert = u.dg = true;
            u.created = w.now();
            w.users.put(u.id, u);
            // Keeps finished matches whose kick-off lies within the last five days (5 × 86400000
            // ms) and takes the latest; get throws if none qualifies.
            World.Match m = w.matches.stream().filter(x -> w.finished(x) && x.kick > w.now() - 5 * 86400000L).max(Comparator.comparingLong(x -> x.kick)).get();
            for (int i = 0; i < 3; i++) {
                World.Tip t = new World.Tip();
                t.id = w.nextId();
                t.uid = u.id;
                t.m = m;
                t.play = "DG";
                t.sub = "SPF";
                t.title = "排行测试" + i;
                t.reason = "";
                t.settled = true;
                t.won = true;
                t.odds = 2;
                // Each tip is dated one hour (3600000 ms) before its match's kick-off.
                t.created = m.kick - 3600000;
                tips.add(t);
            }
            w.tips.addAll(tips);
        }
        try {
            MainActivity main = startApp();
            HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("tab0");
            ListView homeList = home.getView().findViewById(R.id.data);
            waitFor("the home feed", () -> homeList.getHeaderViewsCount() > 0);
            // Adapter position 0 is the list header that holds the menu, so its view is built to
            // reach home_menu2.
            homeList.getAdapter().getView(0, null, homeList).findViewById(R.id.home_menu2).performClick();
            // pages is only set once the fragment has built its tab pages, so waiting on it avoids
            // reading a null list.
            waitFor("the ranking", () -> top(main) instanceof RankingFragment && ((RankingFragment) top(main)).pages != null);
            RankingFragment r = (RankingFragment) top(main);
            // a row's 总成绩: the expert's settled 亚盘 tips of the 7 days and how many of them hit
            int settled = 0, hits = 0;
            synchronized (w) {
                // Only won == TRUE counts as a hit, so a settled tip with a null won adds to
                // settled but not to hits.
                for (World.Tip t : w.tipsOf(1001, "YP")) {
                    if (t.settled && t.m.kick >= w.now() - 7 * 86400000L) {
                        settled++;
                        hits += Boolean.TRUE.equals(t.won) ? 1 : 0;
                    }
                }
            }
            waitFor("the rows", () -> page(r, 0).contains(w.user(1001).name));
            String yp = page(r, 0);
            // Count and name sit on adjacent lines, e.g. 4 settled tips with 3 won give 总成绩：4发 3中,
            // a line break, then the name.
            assertTrue(yp, yp.contains("总成绩：" + settled + "发 " + hits + "中\n" + w.user(1001).name));
            // The new expert's tips are all DG, so it cannot appear among the YP rows.
            assertFalse(yp.contains(u.name));

            List<RankingListFragment> ypPages = r.pages;
            button(r.getView(), "单关").performClick();
            // A tab switch installs a new pages list, so comparing identity with the old list
            // shows the reload has happened.
            waitFor("the 单关 lists", () -> r.pages != ypPages);
            String seven = page(r, 0);
            // Three settled tips, all won, give 胜率：100.0%.
            assertTrue(seven, seven.contains(u.name) && seven.contains("胜率：100.0%") && seven.contains("总成绩：3发"));
            r.viewPager.setCurrentItem(1);
            assertTrue(page(r, 1).contains(u.name));

            RankingListFragment month = r.pages.get(1);
            int row = 0;
            // Scans the month page's flowers for the expert's name; if the name is absent the
            // index runs past the end and get throws.
            while (!month.flowers.get(row).getNames().equals(u.name))
                row++;
            ListView list = month.getView().findViewById(R.id.listContent);
            // Position and id are both the row index here.
            list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
            waitFor("the expert's profile", () -> top(main) instanceof RecommenderFragment);
            assertEquals(u.id, top(main).getArguments().getLong("uid"));
        } finally {
            // Runs even when an assertion fails, so the added tips and user never stay in the
            // World.
            synchronized (w) {
                w.tips.removeAll(tips);
                w.users.remove(u.id);
            }
        }
    }
}
