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
        World w = server().world;
        String shown = rows(tab.listView);
        // the APP_ANALYSIS advert (title "2") sits at row 2
        assertTrue(tab.adapter.getView(2, null, tab.listView) instanceof jallerex.app.fox008.widget.RemoteImageButton);
        for (World.Match m : day(w.today())) {
            assertTrue(m.home.name, shown.contains(m.home.name + "\n" + m.league.name + "\n" + m.guest.name));
        }
        tab.rootView.findViewById(R.id.right).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        GridView days = d.findViewById(R.id.gridview);
        assertEquals(5, days.getAdapter().getCount());
        View tomorrow = days.getAdapter().getView(1, null, days);
        String date = ((android.widget.Button) tomorrow.findViewById(R.id.but)).getText().toString();
        tomorrow.findViewById(R.id.but).performClick();
        assertTrue(!d.isShowing());
        waitFor("the list of " + date, () -> tab.adapter.getItem(0) != null
                && ((jallerex.app.fox008.model.AnalysisListMatch) tab.adapter.getItem(0)).getMk().startsWith(date));
        shown = rows(tab.listView);
        List<World.Match> next = day(date);
        assertTrue(next.size() > 0);
        for (World.Match m : next) {
            assertTrue(m.home.name, shown.contains(m.home.name));
        }
        for (World.Match m : day(w.today())) {
            assertTrue(m.home.name, !shown.contains(m.home.name + "\n" + m.league.name));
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
        for (World.Match m : day(server().world.today())) {
            assertEquals(m.home.name, m.league.name.equals(league), shown.contains(m.home.name));
            n += m.league.name.equals(league) ? 1 : 0;
        }
        assertEquals(n, tab.adapter.getCount());
    }
}
