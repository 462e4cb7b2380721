/*
 * Walks experts through picking a match and publishing tips, mostly with taps placed on laid-out
 * views so a control that is off screen or has no size fails the test. expert sets a new user's
 * rights in the World. openSend logs in from tab 2's right button, dayOf and pick step through
 * days to a match and tap its row, and confirm answers the send popup. Expected lists come from
 * serverMatches, built from the World with the same day, open, league and play rules, and sent
 * tips are read back with tipOf.
 */
package jallerex.app.fox008.activity.recommend;

import static jallerex.app.fox008.activity.recommend.TipsTest.*;
import static jallerex.app.fox008.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import jallerex.app.fox008.R;
import jallerex.app.fox008.activity.MainActivity;
import jallerex.app.fox008.activity.analysis.AnalysisDetailFragment;
import jallerex.app.fox008.model.AnalysisListMatch;
import jallerex.app.fox008.model.MatchModel;
import stubs.server.World;

/** R7 picking a match for a new tip, R8 editing and sending it (311, 315, 312), by taps on the views shown. */
@RunWith(RobolectricTestRunner.class)
public class PublishTipTest {

    @Test
    public void pickAMatchOverFiveDaysAndLeagues() throws Exception {
        World.User u = expert("选赛", false);
        MainActivity main = openTipsTab();
        RecommendSendFragment send = openSend(main, u);
        // Day 0's title starts with 今天/ and ends with its count, e.g. 6 matches give (6场比赛).
        assertTrue(title(send, 0), title(send, 0).startsWith("今天/"));
        // The first tab lists YP matches, so its size must equal the server's YP count for the
        // day.
        assertEquals(serverMatches(0, "YP").size(), send.listAdapter.getAnalysisList().size());
        assertTrue(title(send, 0).endsWith("(" + serverMatches(0, "YP").size() + "场比赛)"));
        // the next day, then back
        send.nextButton.performClick();
        // title(send, 1) reads the second title view, which reads 明天/ once the next day is shown.
        waitFor("tomorrow", () -> title(send, 1).startsWith("明天/"));
        assertEquals(names(serverMatches(1, "YP")), names(send.listAdapter.getAnalysisList()));
        send.prevButton.performClick();
        assertEquals(names(serverMatches(0, "YP")), names(send.listAdapter.getAnalysisList()));
        // the league filter keeps the leagues picked, on the day of a match still to come
        dayOf(send, later());
        send.getView().findViewById(R.id.left).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        ((GridView) filter.findViewById(R.id.gridview)).performItemClick(null, 0, 0);
        String league = send.listAdapter.getAnalysisList().get(0).getSn();
        filter.findViewById(R.id.confirm).performClick();
        assertFalse(send.listAdapter.getAnalysisList().isEmpty());
        for (AnalysisListMatch m : send.listAdapter.getAnalysisList()) {
            assertEquals(league, m.getSn());
        }
        // 单关 is for single masters only
        clickText(send.getView().findViewById(R.id.navTop), "单关");
        // This user's dg is false, so the tab stays at index 0.
        assertTrue(waitDialog("抱歉!你还未能允许发布单关推荐").length() > 0);
        assertEquals(0, send.currentTab);
        // 大小球 lists that day's over/under matches
        clickText(send.getView().findViewById(R.id.navTop), "大小球");
        // pages[2] is the over/under page; the wait also needs its matches loaded.
        waitFor("the over/under matches", () -> send.pages[2] != null && send.listAdapter.getMatches() != null);
        assertEquals(serverMatches(0, "DXQ").size(), send.listAdapter.getMatches().size());
    }

    @Test
    public void publishAnAsianHandicapTipThenItIsListed() throws Exception {
        World.User u = expert("亚盘发单", false);
        MainActivity main = openTipsTab();
        RecommendSendFragment send = openSend(main, u);
        World.Match m = later();
        RecommendEditFragment edit = pick(main, send, m);
        // nothing picked yet: the app says so and sends nothing
        tap(edit.getView().findViewById(R.id.confirm));
        waitDialog("请选择推荐选项");
        // the home odds of the standard line
        Button home = (Button) ((LinearLayout) edit.selectLayout.getChildAt(1)).getChildAt(0);
        tap(home);
        assertArrayEquals(new int[] {1, 0}, edit.selectedIndexes);
        assertTrue("the line's label beside its odds", ((LinearLayout) edit.selectLayout.getChildAt(0)).getChildAt(0).getWidth() > 0);
        // The hint shows the odds times 8 with two decimals, e.g. odds 1.95 give 15.60.
        assertTrue(hint(edit).contains(String.format("%.2f", Float.parseFloat(home.getText().toString()) * 8)));
        // 重心 needs 4 stars
        assertFalse(edit.typeLayout.getChildAt(2).isEnabled());
        // The type at index 1 is sent as YINGLI, checked below.
        tap(edit.typeLayout.getChildAt(1));
        // a canned reason goes into the reason text, a second tap takes it out
        tap(edit.getView().findViewById(R.id.reasonLayout));
        View reason = ((LinearLayout) edit.getView().findViewById(R.id.reasonLay)).getChildAt(0);
        // The first two taps add then remove the reason, leaving the box empty; the third adds it
        // back for the comparison with the sent tip.
        tap(reason);
        tap(reason);
        assertEquals("", edit.reasonEdit.getText().toString());
        tap(reason);
        String canned = edit.reasonEdit.getText().toString().trim();
        assertFalse(canned.isEmpty());
        // 查看更多分析
        tap(edit.getView().findViewById(R.id.more_anyalysis));
        assertEquals(m.mk, waitTop(main, AnalysisDetailFragment.class).getArguments().getString("mt"));
        main.popBackStack();
        waitTop(main, RecommendEditFragment.class);
        confirm(edit);
        waitDialog("推荐发送成功!");
        World.Tip t = tipOf(u);
        assertEquals("YP", t.play);
        assertEquals("YINGLI", t.type);
        // The home side is sent as pick 0.
        assertEquals(0, t.pick);
        assertEquals(m.mk, t.m.mk);
        assertEquals(canned, t.reason.trim());
        // back on tab 2, a pull shows the new tip
        RecommendIndexFragment idx = waitTop(main, RecommendIndexFragment.class);
        // A pull to refresh on the first list must bring in the new tip's id.
        idx.fragments.get(0).refreshableView.refresh();
        waitFor("the new tip listed", () -> tips(shown(idx.fragments.get(0))).stream().anyMatch(r -> r.getId() == t.id));
    }

    @Test
    public void publishOverUnderAndSingleTips() throws Exception {
        // single true gives dg and 4 stars, so the single tab is allowed.
        World.User u = expert("大小单关", true);
        MainActivity main = openTipsTab();
        RecommendSendFragment send = openSend(main, u);
        clickText(send.getView().findViewById(R.id.navTop), "大小球");
        waitFor("the over/under matches", () -> send.pages[2] != null && send.listAdapter.getMatches() != null);
        RecommendEditFragment edit = pick(main, send, later());
        // playType 3 marks over/under.
        assertEquals(3, edit.playType);
        Button small = (Button) ((LinearLayout) edit.selectLayout.getChildAt(3)).getChildAt(0);
        assertTrue(small.getText().toString().startsWith("小"));
        tap(small);
        // The text after 小 is the price, e.g. 小0.85 gives unitPrize 0.85.
        assertEquals(Float.parseFloat(small.getText().toString().substring(1)), edit.unitPrize, 0.001);
        edit.reasonEdit.setText("两队都踢得保守");
        confirm(edit);
        waitDialog("推荐发送成功!");
        World.Tip dxq = tipOf(u);
        assertEquals("DXQ", dxq.play);
        // The 小 button is sent as pick 1.
        assertEquals(1, dxq.pick);
        // again, now a single: the draw of the handicap line
        ((RecommendIndexFragment) waitTop(main, RecommendIndexFragment.class)).rightButton.performClick();
        RecommendSendFragment send2 = waitTop(main, RecommendSendFragment.class);
        waitFor("the matches", () -> send2.listView.getAdapter() != null);
        clickText(send2.getView().findViewById(R.id.navTop), "单关");
        waitFor("the single matches", () -> send2.pages[1] != null);
        RecommendEditFragment single = pick(main, send2, later());
        assertEquals(1, single.playType);
        // Row 2's second child is the draw, giving selectedIndexes {2, 1}; it is sent with sub
        // RQSPF.
        tap(((LinearLayout) single.selectLayout.getChildAt(2)).getChildAt(1));
        assertArrayEquals(new int[] {2, 1}, single.selectedIndexes);
        single.reasonEdit.setText("让球后平局可期");
        confirm(single);
        waitDialog("推荐发送成功!");
        World.Tip dg = null;
        // Keeps the user's last DG tip.
        for (World.Tip t : server().world.tipsOf(u.id, "DG")) {
            dg = t;
        }
        assertEquals("RQSPF", dg.sub);
        assertEquals(1, dg.pick);
    }

    @Test
    public void rightsWithdrawnWhileEditing() throws Exception {
        // the server refuses and the app shows why
        World.User u = expert("撤权", false);
        RecommendSendFragment send = openSend(openTipsTab(), u);
        RecommendEditFragment edit = pick((MainActivity) send.getActivity(), send, later());
        ((LinearLayout) edit.selectLayout.getChildAt(3)).getChildAt(0).performClick();
        edit.reasonEdit.setText("看好客队");
        // Rights are taken away in the World after the edit screen opened, so only the send meets
        // the refusal.
        u.expert = false;
        confirm(edit);
        waitDialog("您还不是专家，不能发布推荐");
        // A null play covers every play, so no tip of any kind was stored.
        assertTrue(server().world.tipsOf(u.id, null).isEmpty());
    }

    @Test
    public void ordinaryUsersAreNotLetIn() throws Exception {
        World.User fan = server().user(register("球迷"));
        // logged out, the check follows the login
        MainActivity main = openTipsTab();
        ((RecommendIndexFragment) top(main)).rightButton.performClick();
        waitDialog("你还没有登录");
        clickDialog("现在登录");
        completeLogin(main, fan.name);
        waitDialog("你不是分析师，请先到网站认证");
        assertTrue(top(main) instanceof RecommendIndexFragment);
        // logged in, it comes at once
        dialog().dismiss();
        ((RecommendIndexFragment) top(main)).rightButton.performClick();
        waitDialog("你不是分析师，请先到网站认证");
        assertTrue(top(main) instanceof RecommendIndexFragment);
    }

    static World.User expert(String prefix, boolean single) throws Exception {
        World.User u = server().user(register(prefix));
        u.expert = true;
        u.dg = single;
        // 4 stars with single rights, 3 without.
        u.stars = single ? 4 : 3;
        return u;
    }

    /** Tab 2's right button: a login first, then the match list. */
    static RecommendSendFragment openSend(MainActivity main, World.User u) {
        ((RecommendIndexFragment) top(main)).rightButton.performClick();
        // Expects a logged-out start, as each test here begins.
        waitDialog("你还没有登录");
        clickDialog("现在登录");
        completeLogin(main, u.name);
        RecommendSendFragment send = waitTop(main, RecommendSendFragment.class);
        // Waits for both the adapter and its match list.
        waitFor("the matches", () -> send.listView.getAdapter() != null && send.listAdapter.getAnalysisList() != null);
        return send;
    }

    /** The first lottery match kicking off over an hour from now, so none starts while a tip on it is written. */
    static World.Match later() {
        for (World.Match m : server().world.matches) {
            // Lottery league (league.jc) and more than an hour from kick-off.
            if (m.league.jc && startsOverAnHourFromNow(m)) return m;
        }
        throw new AssertionError("no match to tip");
    }

    /** The home teams of the list shown, in its order. */
    static List<String> listed(RecommendSendFragment send) {
        // A page type of 3 is the over/under page, whose adapter holds getMatches; other pages use
        // getAnalysisList.
        return names(send.pageTypes[send.currentTab] == 3 ? send.listAdapter.getMatches() : send.listAdapter.getAnalysisList());
    }

    /** The right button, day by day, until the list holds the match. */
    static void dayOf(RecommendSendFragment send, World.Match m) {
        // Clicks next at most four times (day 1 to 4); needing a fifth fails with the match key.
        for (int day = 1; !listed(send).contains(m.home.name); day++) {
            assertTrue(m.mk, day < 5);
            send.nextButton.performClick();
            // A copy the lambda can capture, since day changes each round.
            int shown = day;
            waitFor("day " + day, () -> !title(send, shown).isEmpty());
        }
    }

    /** Taps the match's row as shown on a phone screen (row 0 is the list's header), on its day. */
    static RecommendEditFragment pick(MainActivity main, RecommendSendFragment send, World.Match m) {
        dayOf(send, m);
        // Plus one for the header, e.g. the third match (index 2) is row 3.
        int row = 1 + listed(send).indexOf(m.home.name);
        layout(main.getWindow().getDecorView(), 1280);
        // getChildAt counts only rows on screen, so the position is shifted by the first visible
        // one; a row outside the window gives null.
        View shown = send.listView.getChildAt(row - send.listView.getFirstVisiblePosition());
        assertNotNull("row " + row + " is not shown", shown);
        tap(shown);
        RecommendEditFragment edit = waitTop(main, RecommendEditFragment.class);
        // Four rows of odds mark the grid as built.
        waitFor("the odds grid", () -> edit.selectLayout != null && edit.selectLayout.getChildCount() == 4);
        return edit;
    }

    static void confirm(RecommendEditFragment edit) {
        tap(edit.getView().findViewById(R.id.confirm));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup's texts, each followed by a line break: the question, 发起 and 取消.
        assertEquals("确认发起推荐单?\n发起\n取消\n", texts(popup.getContentView()));
        tap(popup.getContentView().findViewById(R.id.confirm));
    }

    /** A finger's tap on the view, its window laid out on a phone-wide screen: the view must show there, with a size. */
    static void tap(View v) {
        View screen = v.getRootView();
        // The root is laid out first so the view has a size and a place.
        layout(screen, 1280);
        // Scrolls any parent so the whole view comes into sight at once.
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // The view must be shown, have a size, and lie fully inside the root's bounds.
        assertTrue("not on screen: " + v, v.isShown() && v.getWidth() > 0 && v.getHeight() > 0 && at[0] >= 0 && at[1] >= 0
                && at[0] + v.getWidth() <= screen.getWidth() && at[1] + v.getHeight() <= screen.getHeight());
        // The centre, e.g. a 200 × 80 view at (100, 400) is tapped at (200, 440).
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs queued main-thread work so the tap's effects are done on return.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String hint(RecommendEditFragment edit) {
        return text(edit.getView(), R.id.jiangjin);
    }

    static String title(RecommendSendFragment send, int day) {
        // Non-breaking spaces become plain spaces, so the titles compare with ordinary strings.
        return ((TextView) send.titleContainer.getChildAt(day)).getText().toString().replace('\u00a0', ' ');
    }

    static World.Tip tipOf(World.User u) {
        waitFor("the new tip", () -> !server().world.tipsOf(u.id, null).isEmpty());
        List<World.Tip> l = server().world.tipsOf(u.id, null);
        // The last tip in the World's list for this user.
        return l.get(l.size() - 1);
    }

    /** The server's open lottery matches of day+n (the app's days start at 11:00) offering the play. */
    static List<World.Match> serverMatches(int n, String play) {
        World w = server().world;
        // Parses w.today() as BASIC_ISO_DATE, adds n days and formats it back, giving the key
        // compared with m.day.
        String day = java.time.LocalDate.parse(w.today(), java.time.format.DateTimeFormatter.BASIC_ISO_DATE).plusDays(n)
                .format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE);
        List<World.Match> r = new ArrayList<>();
        for (World.Match m : w.matches) {
            // Keeps open lottery matches of that day that carry the play's data: ypw for YP, dxw
            // for any other play.
            if (m.day.equals(day) && w.open(m) && m.league.jc && (play.equals("YP") ? m.ypw != null : m.dxw != null)) {
                r.add(m);
            }
        }
        // Ascending line, the order the app's list is compared in.
        r.sort((a, b) -> Integer.compare(a.line, b.line));
        return r;
    }

    static List<String> names(List<?> matches) {
        List<String> r = new ArrayList<>();
        for (Object o : matches) {
            // Server matches, MatchModel rows and AnalysisListMatch rows all map to the home
            // team's name; any other type fails the cast.
            r.add(o instanceof World.Match ? ((World.Match) o).home.name
                    : o instanceof MatchModel ? ((MatchModel) o).getHomeName() : ((AnalysisListMatch) o).getHn());
        }
        return r;
    }
}
