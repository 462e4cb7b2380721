/*
 * Drives the match analysis screen end to end against the stub server's world. The open helper
 * goes through the analysis tab's list, switching day if needed, and taps the match's row. The
 * page helper then switches the detail's pager to a labelled tab and returns that page's view.
 * Each test picks a match with the match helper, whose fixed kick-off rule keeps results steady.
 * Fragments found afterwards by top let the tests follow taps into the player and odds-company
 * screens and back.
 */
package jallerex.app.fox008.activity.analysis;

import static jallerex.app.fox008.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jallerex.app.fox008.R;
import jallerex.app.fox008.activity.MainActivity;
import jallerex.app.fox008.widget.NavTabBar;
import stubs.server.World;

/** The match analysis (602) and its pages: head-to-head 604, stats 603, player 605, odds 606, history 607. */
@RunWith(RobolectricTestRunner.class)
public class MatchDetailTest {

    /**
     * Walks all fragments and keeps the last added one of the type, so a newer screen of the same
     * class wins over an older one.
     */
    static <T extends Fragment> T top(MainActivity main, Class<T> type) {
        T found = null;
        for (Fragment x : main.getSupportFragmentManager().getFragments()) {
            // Fragments removed but still listed fail isAdded and are skipped, which lets waits
            // detect a screen closing.
            if (type.isInstance(x) && x.isAdded()) found = type.cast(x);
        }
        return found;
    }

    /** The app's start, tab 3, the match's day in the date dialog when the list shows another, then a tap on the match's row. */
    public static AnalysisDetailFragment open(MainActivity main, World.Match m) {
        // Opening the tab also waits for its first list, so shownDay below has a row to read.
        AnalysisFragment tab = AnalysisTest.openTab(main);
        if (!m.day.equals(AnalysisTest.shownDay(tab))) {
            // Only a day other than the one shown needs the date dialog; pickDay fails if the
            // match's day is not offered there.
            AnalysisTest.pickDay(tab, AnalysisTest.dateDialog(tab), m.day);
        }
        int row = -1;
        for (int i = 0; i < tab.adapter.getCount(); i++) {
            if (m.mk.equals(((jallerex.app.fox008.model.AnalysisListMatch) tab.adapter.getItem(i)).getMk())) row = i;
        }
        // A match absent from the list leaves row at -1 and fails here, with its key as the
        // message.
        assertTrue(m.mk, row >= 0);
        // The click goes through the list's own adapter view, so header or advert rows count in
        // the position just as the fragment's adapter does.
        tab.listView.performItemClick(tab.listView.getAdapter().getView(row, null, tab.listView), row, row);
        // The detail is ready only once its pages list is built; before that the fragment may be
        // added but empty.
        waitFor("the analysis of " + m.mk, () -> {
            AnalysisDetailFragment d = top(main, AnalysisDetailFragment.class);
            return d != null && d.pages != null;
        });
        return top(main, AnalysisDetailFragment.class);
    }

    /** Taps the tab with this label in the detail's tab bar. */
    public static View page(AnalysisDetailFragment d, String label) {
        // Each tab button's tag holds its page index, used both to compare with the pager and to
        // pick the view from pages.
        NavTabBar bar = d.rootView.findViewById(R.id.navTabBar);
        for (Button b : bar.getBts()) {
            if (b.getText().toString().equals(label)) {
                b.performClick();
                // The deadline forces at least 1.5 seconds of polling, so the page has time to
                // load after the pager reports the new item.
                long end = System.currentTimeMillis() + 1500;
                // the frames that finish the pager's scroll (Robolectric draws none)
                waitFor("page " + label, () -> {
                    // computeScroll advances the pager's scroller one step per poll, standing in
                    // for the drawing frames that would otherwise finish the scroll.
                    d.pager.computeScroll();
                    return d.pager.getCurrentItem() == (Integer) b.getTag() && System.currentTimeMillis() > end;
                });
                return d.pages.get((Integer) b.getTag());
            }
        }
        // Reached only when no button's text equals the label.
        throw new AssertionError("no tab " + label);
    }

    static java.time.LocalDate day(long time) {
        // Turns an epoch-millisecond kick-off into a calendar day in the machine's time zone; a
        // kick-off just after local midnight counts as the next day.
        return java.time.Instant.ofEpochMilli(time).atZone(java.time.ZoneId.systemDefault()).toLocalDate();
    }

    /** A started match of the day the list shows first, or one kicking off over an hour from now, so none starts in a test. */
    static World.Match match(boolean started) {
        World w = server().world;
        for (World.Match m : w.matches) {
            // Takes the first match in the world's order that fits. A started one must have no
            // state set, must have started by the world's clock and must be on today's list.
            // Otherwise it must start more than an hour ahead.
            if (started ? m.state == null && w.started(m) && m.day.equals(w.today()) : startsOverAnHourFromNow(m)) return m;
        }
        // Fails the test when the seeded world holds no such match.
        throw new AssertionError("no match, started " + started);
    }

    /** A3: a list row opens the analysis of that match: header, pages, and back returns to the list. */
    @Test
    public void matchAnalysisFromTheList() {
        MainActivity main = startApp();
        World.Match m = match(false);
        AnalysisDetailFragment d = open(main, m);
        // The date is the first eight characters of the match key and the number is the match's
        // line.
        assertEquals(m.mk.substring(0, 8), d.matchDate);
        assertEquals(m.line, d.matchNumber);
        String header = texts(d.rootView.findViewById(R.id.teamInfo));
        assertTrue(header, header.contains(m.league.name));
        String qingbao = texts(d.pages.get(0));
        // Page 0 is shown on opening, so its text can be read without tapping a tab.
        assertTrue(qingbao, qingbao.contains(m.home.name));
        // Five pages, one for each tab the class comment lists.
        assertEquals(5, d.pages.size());
        NavTabBar bar = d.rootView.findViewById(R.id.navTabBar);
        ((android.view.ViewGroup) bar.getChildAt(0)).getChildAt(0).performClick();
        // The back button is the first child of the bar's first child; tapping it should remove
        // the detail rather than close the activity.
        waitFor("back to the list", () -> !d.isAdded());
        assertFalse(main.isFinishing());
        // Reopening the tab confirms the list is still there and loads again after the detail is
        // gone.
        assertTrue(AnalysisTest.openTab(main).isVisible());
    }

    /** The first view under root whose click listener is of this class. */
    static View clickable(View root, String listener) {
        // Reads View's private listener holder by reflection, since Android offers no public
        // getter for a view's click listener.
        try {
            java.lang.reflect.Field f = View.class.getDeclaredField("mListenerInfo");
            f.setAccessible(true);
            Object info = f.get(root);
            // A view that never had any listener set has no holder, so it is passed over.
            if (info != null) {
                java.lang.reflect.Field l = info.getClass().getDeclaredField("mOnClickListener");
                l.setAccessible(true);
                Object o = l.get(info);
                // The match is by simple class name only, so any nested class with that name
                // counts.
                if (o != null && o.getClass().getSimpleName().equals(listener)) return root;
            }
        } catch (ReflectiveOperationException e) {
            // A reflection failure, such as the field being absent in this Android build, fails
            // the test rather than returning null.
            throw new AssertionError(e);
        }
        // Searches depth first in child order, so the first match in layout order is returned, the
        // root included.
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View v = clickable(((android.view.ViewGroup) root).getChildAt(i), listener);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** A4 + A6: head-to-head (604) shows the line-ups and missing players; a shirt opens the player (605). */
    @Test
    public void headToHeadAndPlayer() {
        MainActivity main = startApp();
        World.Match m = match(false);
        AnalysisDetailFragment d = open(main, m);
        View dz = page(d, "对阵");
        // Switching tabs does not wait for data, so the test polls the panel's data separately.
        waitFor("the line-ups", () -> d.reportPanel.data != null);
        String shown = texts(dz);
        World w = server().world;
        // Both teams must appear, checked through one fixed shirt number on each side as the world
        // names them.
        assertTrue(shown, shown.contains(w.playerName(m.home.id, 9)) && shown.contains(w.playerName(m.guest.id, 1)));
        assertTrue(shown, shown.contains("4-4-2"));
        View shirt = clickable(dz, "PlayerClickListener");
        // Each shirt carries its player's details in a Bundle tag; the name there must show on the
        // player page.
        String name = ((android.os.Bundle) shirt.getTag()).getString("playerName");
        shirt.performClick();
        waitFor("the player page", () -> {
            PlayerInfoFragment p = top(main, PlayerInfoFragment.class);
            // The page counts as loaded only when both its player data and its ready flag are set.
            return p != null && p.playerInfo != null && p.dataReady;
        });
        PlayerInfoFragment p = top(main, PlayerInfoFragment.class);
        android.widget.ListView list = p.rootView.findViewById(R.id.content);
        String info = texts(p.rootView);
        assertTrue(info, info.contains(name));
        // More than five rows, so there is room for the first and last rows skipped below.
        assertTrue(list.getAdapter().getCount() > 5);
        String rows = "";
        // The first and last rows are skipped, and the middle rows must mention the match's home
        // team.
        for (int i = 1; i < list.getAdapter().getCount() - 1; i++) rows += texts(list.getAdapter().getView(i, null, list));
        assertTrue(rows, rows.contains(m.home.name));
        p.rootView.findViewById(R.id.exit).performClick();
        waitFor("back to the analysis", () -> !p.isAdded());
        // Closing the player page should leave the analysis underneath still added.
        assertTrue(d.isAdded());
    }

    /** A5: stats (603) of a started match, and a player's heat-map button. */
    @Test
    public void matchStats() {
        MainActivity main = startApp();
        World.Match m = match(true);
        AnalysisDetailFragment d = open(main, m);
        View zb = page(d, "战报");
        // The stats panel fills its adapter once its data arrives, so the loop below reads the
        // views it binds.
        waitFor("the stats", () -> d.statsPanel.analysisData != null);
        jallerex.app.fox008.adapter.AnalysisZBAdapter a = d.statsPanel.adapter;
        String shown = "";
        View heat = null;
        for (int i = 0; i < a.getCount(); i++) {
            // Views are built with no parent, so each row is inflated fresh from the adapter's
            // current data.
            View v = a.getView(i, null, null);
            shown += texts(v);
            // The last row holding the home heat-map button is kept; the test assumes there is
            // one.
            if (v.findViewById(R.id.zb_heatHomeBut) != null) heat = v;
        }
        World w = server().world;
        assertTrue(shown, shown.contains(m.home.name) && shown.contains(m.guest.name) && shown.contains("控球率"));
        // The home side's goal count from the server must appear somewhere in the stats text.
        assertTrue(shown, shown.contains(w.score(m)[0] + ""));
        // the heat-map buttons: home side, then one player's points into heatmap.html's setPoint
        heat.findViewById(R.id.zb_heatHomeBut).performClick();
        // The home button opens the first web view's panel.
        assertEquals(View.VISIBLE, heat.findViewById(R.id.zb_webViewLayout1).getVisibility());
        View player = clickable(heat, "PlayerClickListener");
        player.performClick();
        android.webkit.WebView web = heat.findViewById(R.id.webView1);
        // A tapped player sends a setPoint call carrying a point list, with x first, to the heat
        // map page.
        waitFor("the points", () -> String.valueOf(org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl()).startsWith("javascript:setPoint([{x:"));
    }

    /** A7: odds (606) by company, then one company's detail rows. */
    @Test
    public void oddsAndCompanyDetail() {
        MainActivity main = startApp();
        World.Match m = match(false);
        AnalysisDetailFragment d = open(main, m);
        View pl = page(d, "赔率");
        // The odds panel's state and its data arrive asynchronously; both must be set before the
        // list can be read.
        waitFor("the odds", () -> d.recordPanel.currentState != null && d.recordPanel.currentState.analysisPL != null);
        AnalysisPLView v = d.recordPanel;
        String shown = "";
        // Row 0 is skipped, and the company rows below it must include the two names seeded by the
        // server.
        for (int i = 1; i < v.listView.getAdapter().getCount(); i++) shown += texts(v.listView.getAdapter().getView(i, null, v.listView));
        assertTrue(shown, shown.contains("威廉希尔") && shown.contains("Bet365"));
        // The default chart loads the asset page with a setOdd action once the odds are in.
        waitFor("the chart", () -> v.webView != null
                && String.valueOf(org.robolectric.Shadows.shadowOf(v.webView).getLastLoadedUrl()).startsWith("file:///android_asset/pl.html?action=setOdd("));
        // List row 2 maps to entry 1 of the odds list, so the detail's selected company is checked
        // against that entry.
        v.listView.performItemClick(v.listView.getAdapter().getView(2, null, v.listView), 2, 2);
        waitFor("the company's odds", () -> {
            OddsDetailFragment o = top(main, OddsDetailFragment.class);
            return o != null && o.adapter != null && o.adapter.getCount() > 0;
        });
        OddsDetailFragment o = top(main, OddsDetailFragment.class);
        assertEquals(v.currentState.analysisPL.getOddsList().get(1).get(1), o.selected);
        // The detail rows must include the pre-match row.
        String rows = rows(o.adapter, o.listView);
        assertTrue(rows, rows.contains("赛前"));
        // 亚盘: pl.html's setYP gets the first company's rows [home, guest, time, line], home and guest within minPan..maxPan
        v.tabBar.findViewById(20001).performClick();
        // The asset page receives the chart as URL-encoded JSON inside setYP( ... ).
        String yp = "file:///android_asset/pl.html?action=setYP(";
        waitFor("the 亚盘 chart", () -> String.valueOf(org.robolectric.Shadows.shadowOf(v.webView).getLastLoadedUrl()).startsWith(yp));
        String url = org.robolectric.Shadows.shadowOf(v.webView).getLastLoadedUrl();
        // The prefix and the closing parenthesis are cut off, then the rest is decoded as UTF-8
        // and parsed as a JSON object.
        com.google.gson.JsonObject chart = com.google.gson.JsonParser.parseString(java.net.URLDecoder.decode(url.substring(yp.length(), url.length() - 1), java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
        com.google.gson.JsonArray first = chart.getAsJsonArray("point").get(0).getAsJsonArray();
        double min = chart.get("minPan").getAsDouble(), max = chart.get("maxPan").getAsDouble();
        // Only the first two fields, home and guest, are bounded; both must lie strictly between
        // minPan and maxPan.
        for (int i = 0; i < 2; i++) assertTrue(chart.toString(), first.size() == 4 && first.get(i).getAsDouble() > min && first.get(i).getAsDouble() < max);
    }

    /** A8: history and standings (607): the upcoming fixtures, 近10场, the home/away toggle and the filter dialog. */
    @Test
    public void historyWithToggleAndFilter() {
        MainActivity main = startApp();
        World.Match m = match(false);
        AnalysisDetailFragment d = open(main, m);
        View his = page(d, "历史");
        // The history adapter exists only after the history data has loaded.
        waitFor("the history", () -> d.formPanel.historyAdapter != null);
        jallerex.app.fox008.adapter.AnalysisHistoryAdapter a = d.formPanel.historyAdapter;
        // The adapter is read with no list view, so each row is built straight from the adapter.
        String shown = rows(a, null);
        assertTrue(shown, shown.contains("两队交锋") && shown.contains("近期战绩") && shown.contains("未来3场"));
        // 未来3场: each side's next matches by kick-off, none made up, each with its 间隔 in days from this match's day
        // (the seed lists the guest's two out of kick-off order)
        java.time.LocalDate matchDay = day(m.kick);
        for (int side = 0; side < 2; side++) {
            World.Team t = side == 0 ? m.home : m.guest;
            java.util.List<World.Match> next = new java.util.ArrayList<>();
            // A fixture is any later match of the team on either side, whether or not it is in the
            // lottery list.
            for (World.Match x : server().world.matches) if (x.kick > m.kick && (x.home == t || x.guest == t)) next.add(x);
            next.sort(java.util.Comparator.comparingLong(x -> x.kick));
            // Adapter rows 6 and 7 hold the home and then the guest fixtures.
            android.view.ViewGroup fixtures = a.getView(6 + side, null, null).findViewById(R.id.data);
            // At most three are drawn; a team with fewer later matches shows only those.
            assertEquals(t.name, Math.min(3, next.size()), fixtures.getChildCount());
            for (int i = 0; i < fixtures.getChildCount(); i++) {
                View row = fixtures.getChildAt(i);
                // The year view and the month-day view are joined into an ISO date.
                java.time.LocalDate fixtureDay = java.time.LocalDate.parse(text(row, R.id.year) + "-" + text(row, R.id.date));
                assertEquals(day(next.get(i).kick), fixtureDay);
                // The score view holds the gap in days: a match on the 10th and a fixture on the
                // 14th give "4".
                assertEquals("" + java.time.temporal.ChronoUnit.DAYS.between(matchDay, fixtureDay), text(row, R.id.score));
            }
        }
        // 近10场 of 两队交锋 draws every meeting the server holds (6), each as a game
        a.getView(2, null, null).findViewById(R.id.item_10).performClick();
        // After the tap, the same row, bound again, shows every meeting.
        android.view.ViewGroup meetings = a.getView(2, null, null).findViewById(R.id.data);
        int games = 0;
        for (int i = 0; i < meetings.getChildCount(); i++) {
            android.widget.TextView year = meetings.getChildAt(i).findViewById(R.id.year);
            // Only rows with a four-digit year are games; other rows, such as headings, do not
            // count.
            if (year != null && year.getText().toString().matches("\\d{4}")) games++;
        }
        assertEquals(6, games);
        View h2h = a.getView(2, null, null);
        String before = texts(a.getView(2, null, null));
        // The home toggle is tapped on a view already bound, and the row is bound again before
        // reading it.
        h2h.findViewById(R.id.btnHome).performClick();
        String home = texts(a.getView(2, null, null));
        // the filter dialog of the head-to-head section, from the 筛选 button of the drawn sticky header: away games only
        layout(his, 1920);
        ((View) find(his, android.widget.TextView.class, "筛选").getParent()).performClick();
        // The dialog opened by the sticky header's filter button is the latest one shown.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("交战往迹"));
        // Choosing the guest field keeps only the away meetings.
        dialog.findViewById(R.id.guestField).performClick();
        dialog.findViewById(R.id.confirm).performClick();
        assertTrue(!dialog.isShowing());
        String away = texts(a.getView(2, null, null));
        // Each step changes the section: home only differs from all, and away only differs from
        // home only.
        assertTrue(!before.equals(home) && !home.equals(away));
        // Both filtered views still print a total line.
        assertTrue(home, home.contains("共") && away.contains("共"));
    }
}
