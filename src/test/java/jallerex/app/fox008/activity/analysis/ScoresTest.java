package jallerex.app.fox008.activity.analysis;

import static jallerex.app.fox008.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.GridView;
import android.widget.ListView;

import org.robolectric.shadows.ShadowDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jallerex.app.fox008.R;
import jallerex.app.fox008.TestSupport;
import jallerex.app.fox008.activity.MainActivity;
import jallerex.app.fox008.model.Score;
import stubs.server.World;

/** Live scores (701, 702 every 5 s), opened from the score button of the analysis tab. */
@RunWith(RobolectricTestRunner.class)
public class ScoresTest {

    /** A10: the four pages from 701, then the 5-second 702 refresh brings a changed score. */
    @Test
    public void liveScoresAndTheirRefresh() {
        MainActivity main = startApp();
        AnalysisFragment tab = AnalysisTest.openTab(main);
        tab.rootView.findViewById(R.id.right2).performClick();
        waitFor("the score pages", () -> {
            ScoreFragment2 s = MatchDetailTest.top(main, ScoreFragment2.class);
            return s != null && s.fragments.size() == 4 && ((ScoreFragment) s.fragments.get(1)).getScores() != null;
        });
        ScoreFragment2 s = MatchDetailTest.top(main, ScoreFragment2.class);
        World w = server().world;
        ScoreFragment all = (ScoreFragment) s.fragments.get(1);
        String shown = rows(all);
        World.Match live = null, done = null;
        for (World.Match m : w.matches) {
            if ((w.status(m) == 1 || w.status(m) == 3) && m.league.jc) live = m; // 702 refreshes lottery matches
            if (w.status(m) == -1 && Math.abs(m.kick - w.now()) < 2 * 86400000L) done = m;
        }
        assertTrue(shown, shown.contains(live.home.name) && shown.contains(done.home.name) && shown.contains("完场"));
        assertEquals(4, s.tabBar.getBts().length);
        Score score = null;
        for (Score x : all.getScores()) if (x.getGameId().equals("" + live.id)) score = x;
        // the server's minute when the page fetched it, which may have turned since
        int minute = Integer.parseInt(score.getGameTime()), now = w.minute(live);
        assertTrue(minute + " vs " + now, minute == now || minute == now - 1);

        // the minute tick counts the running minute up
        s.handler.sendEmptyMessage(ScoreFragment2.MSG_REFRESH);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("" + (minute + 1), score.getGameTime());

        // the 5-second 702 refresh puts the server's score (read as it compares, a goal may fall in the wait) back over a stale one on the page; a running half keeps its minute
        Score stale = score;
        String minuteShown = stale.getGameTime();
        stale.setHomeScore("9");
        World.Match running = live;
        waitFor("the 702 refresh", () -> {
            rows(all); // the list binds its rows again, as on screen
            int[] real = w.score(running);
            return (real[0] + ":" + real[1]).equals(text(stale.getListCache(), R.id.score_gameBF));
        });
        assertEquals(minuteShown, stale.getGameTime());

        // the league multi-select keeps the leagues picked on every page
        s.rootView.findViewById(R.id.right2).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        GridView grid = d.findViewById(R.id.gridview);
        String league = s.getTabNames()[0];
        ((android.view.ViewGroup) grid.getAdapter().getView(1, null, grid)).getChildAt(0).performClick();
        d.findViewById(R.id.confirm).performClick();
        int n = 0;
        for (Score x : all.getScores()) n += x.getGameClass().equals(league) ? 1 : 0;
        assertEquals(n, all.adapter.getCount());
        assertTrue(n < all.getScores().size());

        // reload: both lists again, pages rebuilt
        Object before = s.fragments.get(1);
        s.rootView.findViewById(R.id.right).performClick();
        waitFor("the reload", () -> s.fragments.get(1) != before && s.scoreModel != null && s.matchModel != null);
    }

    static String rows(ScoreFragment f) {
        return TestSupport.rows((ListView) f.rootView.findViewById(R.id.listContent));
    }
}
