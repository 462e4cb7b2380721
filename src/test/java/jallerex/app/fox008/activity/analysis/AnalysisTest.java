package jallerex.app.fox008.activity.analysis;

import static jallerex.app.fox008.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import jallerex.app.fox008.R;
import jallerex.app.fox008.activity.MainActivity;
import stubs.server.World;

/** The analysis tab: the match list by date (304), its date dialog, pull to refresh and the league filter. */
@RunWith(RobolectricTestRunner.class)
public class AnalysisTest {

    /** Launcher, then the bottom menu's third tab; waits for the match list. */
    static AnalysisFragment openTab(MainActivity main) {
        main.findViewById(R.id.menu3).performClick();
        AnalysisFragment[] f = new AnalysisFragment[1];
        waitFor("the analysis tab", () -> {
            for (Fragment x : main.getSupportFragmentManager().getFragments()) {
                if (x instanceof AnalysisFragment && x.isVisible()) f[0] = (AnalysisFragment) x;
            }
            return f[0] != null && f[0].adapter.getItem(0) != null;
        });
        return f[0];
    }

    /** The lottery day of the list shown. */
    static String shownDay(AnalysisFragment tab) {
        return ((jallerex.app.fox008.model.AnalysisListMatch) tab.adapter.getItem(0)).getMk().substring(0, 8);
    }

    /** The right button's date dialog: its days. */
    static GridView dateDialog(AnalysisFragment tab) {
        tab.rootView.findViewById(R.id.right).performClick();
        return ShadowDialog.getLatestDialog().findViewById(R.id.gridview);
    }

    /** Taps the day in the date dialog, then waits for its list. */
    static void pickDay(AnalysisFragment tab, GridView days, String date) {
        for (int i = 0; i < days.getAdapter().getCount(); i++) {
            View day = days.getAdapter().getView(i, null, days).findViewById(R.id.but);
            if (((android.widget.Button) day).getText().toString().equals(date)) {
                day.performClick();
                waitFor("the list of " + date, () -> tab.adapter.getItem(0) != null && shownDay(tab).equals(date));
                return;
            }
        }
        throw new AssertionError("no " + date + " in the date dialog");
    }

    static List<World.Match> day(String day) {
        World w = server().world;
        List<World.Match> l = new java.util.ArrayList<>();
        for (World.Match m : w.matches) {
            if (m.day.equals(day)) l.add(m);
        }
        return l;
    }

    /** A1: today's matches, then the date dialog (today to +5 days) reloads the list of the day picked. */
    @Test
    public void matchListByDate() {
        MainActivity main = startApp();
        waitFor("the adverts", () -> jallerex.app.fox008.LotteryApplication.getInstance().loadAdvertisements("APP_ANALYSIS") != null);
        AnalysisFragment tab = openTab(main);
        String today = shownDay(tab), shown = rows(tab.listView);
        // the APP_ANALYSIS advert (title "2") sits at row 2
        assertTrue(tab.adapter.getView(2, null, tab.listView) instanceof jallerex.app.fox008.widget.RemoteImageButton);
        for (World.Match m : day(today)) {
            assertTrue(m.home.name, shown.contains(m.home.name + "\n" + m.league.name + "\n" + m.guest.name));
        }
        GridView days = dateDialog(tab);
        if (days.getAdapter().getCount() == 4) {
            // the app counts the whole seconds between two reads of the clock: one turning in between drops a day
            ShadowDialog.getLatestDialog().dismiss();
            days = dateDialog(tab);
        }
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(5, days.getAdapter().getCount());
        String date = ((android.widget.Button) days.getAdapter().getView(1, null, days).findViewById(R.id.but)).getText().toString();
        pickDay(tab, days, date);
        assertTrue(!d.isShowing());
        shown = rows(tab.listView);
        List<World.Match> next = day(date);
        assertTrue(next.size() > 0);
        for (World.Match m : next) {
            assertTrue(m.home.name, shown.contains(m.home.name));
        }
        // every match row is of the day picked (an advert's row has no match key)
        for (int i = 0; i < tab.adapter.getCount(); i++) {
            String mk = ((jallerex.app.fox008.model.AnalysisListMatch) tab.adapter.getItem(i)).getMk();
            assertTrue(mk, mk == null || mk.startsWith(date));
        }
    }

    /** A2: the league filter keeps the leagues picked; confirming with none picked keeps the dialog open. */
    @Test
    public void leagueFilter() {
        MainActivity main = startApp();
        AnalysisFragment tab = openTab(main);
        tab.rootView.findViewById(R.id.left).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.confirm).performClick();
        assertTrue(d.isShowing());
        GridView grid = d.findViewById(R.id.gridview);
        String league = texts(grid.getAdapter().getView(0, null, grid)).trim();
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        d.findViewById(R.id.confirm).performClick();
        assertTrue(!d.isShowing());
        String shown = rows(tab.listView);
        int n = 0;
        for (World.Match m : day(shownDay(tab))) {
            assertEquals(m.home.name, m.league.name.equals(league), shown.contains(m.home.name));
            n += m.league.name.equals(league) ? 1 : 0;
        }
        assertEquals(n, tab.adapter.getCount());
    }

    /** A match kicking off with the row above shares that row's header; filtered alone, it shows its own. */
    @Test
    public void headersFollowTheRowsShown() {
        AnalysisFragment tab = openTab(startApp());
        World w = server().world;
        World.Match[] ab = new World.Match[2];
        java.util.Set<String> above = new java.util.HashSet<>();
        // two rows in a row, the second the first of its league
        for (int i = 0; i + 1 < tab.matches.length && ab[1] == null; i++) {
            above.add(tab.matches[i].getSn());
            if (!above.contains(tab.matches[i + 1].getSn())) {
                ab[0] = w.matchByKey(tab.matches[i].getMk());
                ab[1] = w.matchByKey(tab.matches[i + 1].getMk());
            }
        }
        long kick = ab[1].kick;
        try {
            synchronized (w) {
                ab[1].kick = ab[0].kick;
            }
            Object before = tab.matches;
            tab.refreshableView.refresh();
            waitFor("the refresh", () -> tab.matches != before && tab.adapter.getItem(0) != null);
            rows(tab.listView);
            for (int i = 0; i < tab.adapter.getCount(); i++) {
                if (ab[1].mk.equals(((jallerex.app.fox008.model.AnalysisListMatch) tab.adapter.getItem(i)).getMk()))
                    assertEquals(View.GONE, tab.adapter.getView(i, null, tab.listView).findViewById(R.id.heard).getVisibility());
            }
            tab.rootView.findViewById(R.id.left).performClick();
            Dialog d = ShadowDialog.getLatestDialog();
            GridView grid = d.findViewById(R.id.gridview);
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                if (texts(grid.getAdapter().getView(i, null, grid)).trim().equals(ab[1].league.name))
                    grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, 0);
            }
            d.findViewById(R.id.confirm).performClick();
            assertEquals(ab[1].mk, ((jallerex.app.fox008.model.AnalysisListMatch) tab.adapter.getItem(0)).getMk());
            assertEquals(View.VISIBLE, tab.adapter.getView(0, null, tab.listView).findViewById(R.id.heard).getVisibility());
        } finally {
            synchronized (w) {
                ab[1].kick = kick;
            }
        }
    }
}
