package jallerex.app.fox008.activity.recommend;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import jallerex.app.fox008.LotteryApplication;
import jallerex.app.fox008.R;
import jallerex.app.fox008.TestSupport;
import jallerex.app.fox008.activity.LoginActivity;
import jallerex.app.fox008.activity.MainActivity;
import jallerex.app.fox008.model.MatchModel;
import jallerex.app.fox008.model.RecommendList;
import jallerex.app.fox008.net.HttpUtil;
import stubs.server.Api;
import stubs.server.LotteryServer;
import stubs.server.World;

/** R1 the tip lists of tab 2, R2 filtering them by match. Also holds the helpers of this area's tests. */
@RunWith(RobolectricTestRunner.class)
public class TipsTest {

    @Test
    public void tabTwoListsTipsByPlayTypeAndPage() {
        MainActivity main = openTipsTab();
        assertEquals("点击比赛可查看比赛数据分析\n", TestSupport.texts(ShadowToast.getLatestToast().getView()));
        RecommendIndexFragment idx = (RecommendIndexFragment) top(main);
        RecommendListFragment all = idx.fragments.get(0);
        List<RecommendList> rows = shown(all);
        assertEquals("the APP_RECOMMEND_LIST ad stands at the row its title names", 3, adRow(rows));
        assertEquals(10, tips(rows).size());
        int yp = serverTips("YP").size();
        assertEquals((yp + 9) / 10, all.totalPages);
        for (RecommendList r : tips(rows)) {
            assertEquals("YP", r.getPt());
        }
        // scrolling to the last row loads the next page
        loadMore(all);
        TestSupport.waitFor("page 2", () -> tips(shown(all)).size() == Math.min(yp, 20));
        // pull to refresh starts again at page 1
        all.refreshableView.refresh();
        TestSupport.waitFor("page 1 again", () -> tips(shown(all)).size() == 10);
        // page 2 (高手, rt 5) lists only tips of authors who hit 5 of their last 5
        idx.selectTab(1);
        RecommendListFragment masters = idx.fragments.get(1);
        assertFalse(tips(shown(masters)).isEmpty());
        for (RecommendList r : tips(shown(masters))) {
            assertEquals("YP", r.getPt());
            assertEquals(5, r.getW5());
        }
        idx.selectTab(0);
        // 大小球 reloads the pages with that play type
        clickText(idx.getView().findViewById(R.id.navTop), "大小球");
        TestSupport.waitFor("over/under tips", () -> all.recommends != null && !tips(shown(all)).isEmpty()
                && tips(shown(all)).stream().allMatch(r -> "DXQ".equals(r.getPt())));
        assertEquals(Math.min(10, serverTips("DXQ").size()), tips(shown(all)).size());
    }

    @Test
    public void leftButtonFiltersTheListsByMatch() {
        MainActivity main = openTipsTab();
        RecommendIndexFragment idx = (RecommendIndexFragment) top(main);
        RecommendListFragment all = idx.fragments.get(0);
        TestSupport.waitFor("the match list", () -> idx.matchModel.getMatch() != null);
        MatchModel[] matches = idx.matchModel.getMatch();
        int row = -1;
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
        assertEquals("选择全部比赛\n", TestSupport.texts(dialogList.getAdapter().getView(0, null, dialogList)));
        dialogList.performItemClick(null, row, 0);
        TestSupport.waitFor("the filtered list", () -> all.recommends != null && !tips(shown(all)).isEmpty()
                && tips(shown(all)).stream().allMatch(r -> r.getB()[0].equals(picked.getHomeName())));
        int filtered = tips(shown(all)).size();
        assertEquals(serverTips("YP").stream().filter(t -> t.m.id == picked.getId()).count(), filtered);
        // row 0 clears the filter
        pickFilter(idx).performItemClick(null, 0, 0);
        TestSupport.waitFor("the whole list", () -> all.recommends != null && tips(shown(all)).size() == 10);
    }

    static ListView pickFilter(RecommendIndexFragment idx) {
        idx.getView().findViewById(R.id.left).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        return d.findViewById(R.id.listView);
    }

    // ------------------------------------------------------------------ helpers of this area's tests

    static List<World.Tip> serverTips(String play) {
        synchronized (TestSupport.server().world) {
            List<World.Tip> r = new ArrayList<>();
            for (World.Tip t : TestSupport.server().world.tips) {
                if (t.play.equals(play)) {
                    r.add(t);
                }
            }
            return r;
        }
    }

    /** The rows the list's adapter shows, once it shows data. */
    static List<RecommendList> shown(RecommendListFragment page) {
        TestSupport.waitFor("the list rows", () -> page.replaceMode && page.recommends != null && page.adapter.getCount() == Math.max(1, page.recommends.size()));
        return page.recommends;
    }

    static List<RecommendList> tips(List<RecommendList> rows) {
        List<RecommendList> r = new ArrayList<>();
        for (RecommendList x : rows) {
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
        return -1;
    }

    static void loadMore(RecommendListFragment page) {
        ListView list = page.listView;
        View root = page.getView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(60000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 60000);
        assertEquals(list.getCount() - 1, list.getLastVisiblePosition());
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /** Starts the app logged out and opens tab 2 once the adverts are stored; the first page is loaded. */
    static MainActivity openTipsTab() {
        HttpUtil.clearCookies();
        MainActivity main = TestSupport.startApp();
        TestSupport.waitFor("the adverts", () -> LotteryApplication.getInstance().loadAdvertisements("APP_RECOMMEND_LIST") != null);
        main.findViewById(R.id.menu2).performClick();
        TestSupport.waitFor("tab 2", () -> top(main) instanceof RecommendIndexFragment && top(main).getView() != null);
        RecommendIndexFragment idx = (RecommendIndexFragment) top(main);
        TestSupport.waitFor("the first page", () -> idx.fragments.get(0).recommends != null && idx.fragments.get(0).replaceMode);
        return main;
    }

    /** The row of the first tip in the list that matches. */
    static int rowOf(RecommendListFragment page, java.util.function.Predicate<RecommendList> which) {
        List<RecommendList> rows = shown(page);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).getAd() == null && which.test(rows.get(i))) {
                return i;
            }
        }
        fail("no such tip in the list");
        return -1;
    }

    static void tap(RecommendListFragment page, int row) {
        page.listView.performItemClick(null, row, 0);
    }

    /** Registers a new account through the server's 202 (password 123456, as the seeded users). */
    static World.User register(String prefix) throws Exception {
        String name = prefix + (System.nanoTime() / 1000 % 100000);
        LotteryServer srv = TestSupport.server();
        String base = "http://127.0.0.1:" + LotteryServer.DEFAULT_PORT;
        HttpURLConnection img = (HttpURLConnection) new URL(base + "/kaptcha.jpg").openConnection();
        String cookie = img.getHeaderField("Set-Cookie").split(";")[0];
        img.getInputStream().readAllBytes();
        String data = Api.encrypt("{\"userName\":\"" + name + "\",\"userPwd\":\"" + srv.user("球迷小李").pwd + "\"}");
        HttpURLConnection reg = (HttpURLConnection) new URL(base + "/mobile/index").openConnection();
        reg.setRequestMethod("POST");
        reg.setDoOutput(true);
        reg.setRequestProperty("Cookie", cookie);
        reg.getOutputStream().write(("action=202&captcha=" + srv.captchaOf(cookie.split("=")[1]) + "&data="
                + java.net.URLEncoder.encode(data, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        assertTrue(new String(reg.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("\"success\":true"));
        return srv.user(name);
    }

    /** Logs in on the login screen, then starts the app from the launcher. */
    static MainActivity startLoggedIn(String name) {
        HttpUtil.clearCookies();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.username)).setText(name);
        ((EditText) login.findViewById(R.id.userpass)).setText("123456");
        login.findViewById(R.id.loginBT).performClick();
        TestSupport.waitFor("the login", login::isFinishing);
        return TestSupport.startApp();
    }

    /** Fills in the login screen the app just started for a result and hands its result back. */
    static void logIn(MainActivity main, String name) {
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.username)).setText(name);
        ((EditText) login.findViewById(R.id.userpass)).setText("123456");
        login.findViewById(R.id.loginBT).performClick();
        TestSupport.waitFor("the login", login::isFinishing);
        shadowOf(main).receiveResult(intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
    }

    static Fragment top(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    static <T extends Fragment> T waitTop(MainActivity main, Class<T> type) {
        TestSupport.waitFor(type.getSimpleName(), () -> type.isInstance(top(main)) && top(main).getView() != null);
        return type.cast(top(main));
    }

    /** The text of the dialog showing now ("" when none shows). */
    static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() ? "" : TestSupport.texts(d.getWindow().getDecorView());
    }

    static String waitDialog(String part) {
        TestSupport.waitFor("a dialog with " + part, () -> dialogText().contains(part));
        return dialogText();
    }

    static void clickDialogButton(String label) {
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label);
    }

    /** Clicks the first shown view whose text is the label. */
    static void clickText(View root, String label) {
        View v = find(root, label);
        assertNotNull("no " + label, v);
        v.performClick();
    }

    static View find(View v, String label) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().trim().equals(label)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View r = find(((ViewGroup) v).getChildAt(i), label);
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }
}
