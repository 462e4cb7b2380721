/*
 * Checks the user centre's list pages and its two web-page rows. Each UI test registers a user,
 * sets up coins, points, follows or a purchase in the server's World, logs in on the login screen
 * and opens the page from the user-centre tab, then waits for the server's rows to show.
 * tradeRowsOf208 instead tests the UserTrades row parser directly, with no screens. The static
 * helpers world, openUserCentre, waitText, tapRow and inWorld are also imported by MessagesTest.
 */
package jallerex.app.fox008.user;

import static jallerex.app.fox008.TestSupport.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.function.Supplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jallerex.app.fox008.R;
import jallerex.app.fox008.TestSupport;
import jallerex.app.fox008.activity.MainActivity;
import jallerex.app.fox008.activity.WebViewFragment;
import jallerex.app.fox008.activity.recommend.RecommenderFragment;
import jallerex.app.fox008.activity.user.FocusFragment;
import jallerex.app.fox008.activity.user.LeftTabFragment;
import jallerex.app.fox008.activity.user.PointsFragment;
import jallerex.app.fox008.activity.user.PurchasedRecommendFragment;
import jallerex.app.fox008.activity.user.RecommendFragment;
import jallerex.app.fox008.activity.user.UserTradeFragment;
import jallerex.app.fox008.model.UserTrades;
import jallerex.app.fox008.net.HttpUtil;
import stubs.server.World;

/** The user centre's lists (U2–U6) and its two web pages (U11, U12), from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class UserListsTest {

    /**
     * The shared World that the test setup edits and that the server's answers come from.
     */
    static World world() {
        return server().world;
    }

    /** Logs the user in on the login screen, then opens the user-centre tab from the app's start. */
    static MainActivity openUserCentre(String name) {
        // server() runs first so the server exists before login, and clearing cookies drops any
        // session left by an earlier login. Every user logs in with the password 123456.
        server();
        HttpUtil.clearCookies();
        loginOnScreen(name, "123456");
        return TestSupport.openUserCentre();
    }

    /**
     * Polls through waitFor until the view's joined texts contain the text; the description says
     * what was awaited if the wait fails.
     */
    static void waitText(String what, View view, String text) {
        waitFor(what + " showing " + text, () -> texts(view).contains(text));
    }

    /** Taps the list row whose texts contain the title. */
    static View tapRow(ListView list, String title) {
        // Asks the adapter for a fresh view of each position instead of the visible children, so
        // rows that are off screen are found too. The first match wins and is clicked with its
        // position as the id.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (texts(row).contains(title)) {
                list.performItemClick(row, i, i);
                return row;
            }
        }
        // The failure lists the whole list's texts, showing which rows were there.
        throw new AssertionError("no row " + title + " in\n" + texts(list));
    }

    /**
     * Runs f while holding the World's monitor, so the test's reads and writes are serialised with
     * any other code that locks the World.
     */
    static <T> T inWorld(Supplier<T> f) {
        synchronized (world()) {
            return f.get();
        }
    }

    @Test
    public void fundFlowShowsBalanceAndTheServersRows() throws Exception {
        registerAs("资金流水甲");
        inWorld(() -> {
            World.User u = world().userByName("资金流水甲");
            // Starting from a zero balance, +50 and −8 leave 42, shown as 42.0; each change adds a
            // row named by its reason.
            world().addCoins(u, 50, "球币充值");
            world().addCoins(u, -8, "购买推荐单");
            return u;
        });
        MainActivity main = openUserCentre("资金流水甲");
        main.findViewById(R.id.user_index_qb).performClick();
        View page = waitTop(main, UserTradeFragment.class).getView();
        waitText("the fund flow", page, "球币充值");
        String shown = texts(page);
        assertTrue(shown, shown.contains("42.0") && shown.contains("今天") && shown.contains("-8.0\n购买推荐单") && shown.contains("+50.0\n球币充值"));
    }

    /** The rows of 208: time [1], amount [2], direction [3] ("收入" = in), name [8]; the day label from the time. */
    @Test
    public void tradeRowsOf208() throws Exception {
        // Times use the 208 format with a trailing .0. Midnight is the start of today in the
        // default time zone, found by formatting the date and parsing it back.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.0");
        long day = 24L * 3600 * 1000, now = System.currentTimeMillis();
        Date midnight = new SimpleDateFormat("yyyy-MM-dd").parse(new SimpleDateFormat("yyyy-MM-dd").format(new Date(now)));
        UserTrades in = new UserTrades(new String[]{"1", f.format(midnight), "50", "收入", "50", "", "", "", "充值"});
        assertTrue(in.isIn());
        assertEquals(50f, in.getGrade(), 0);
        assertEquals("充值", in.getNames());
        // Exactly midnight is still today, with 00:00 as the time.
        assertEquals("今天", in.getDays());
        assertEquals("00:00", in.getTimes());
        // the days are calendar days: a minute before midnight is yesterday, however late it is now
        UserTrades out = new UserTrades(new String[]{"2", f.format(new Date(midnight.getTime() - 60000)), "8", "支出", "42", "", "", "", "购买推荐单"});
        assertFalse(out.isIn());
        assertEquals("昨天", out.getDays());
        // Two days and a minute before midnight is three calendar days back, so the row shows its
        // MM-dd date.
        Date threeDays = new Date(midnight.getTime() - 2 * day - 60000);
        assertEquals(new SimpleDateFormat("MM-dd").format(threeDays),
                new UserTrades(new String[]{"3", f.format(threeDays), "1", "收入", "", "", "", "", "x"}).getDays());
        // Ten days back falls in the 往后 group, where the time field shows the MM-dd date instead
        // of the hour.
        Date tenDays = new Date(now - 10 * day);
        UserTrades old = new UserTrades(new String[]{"4", f.format(tenDays), "1", "收入", "", "", "", "", "x"});
        assertEquals("往后", old.getDays());
        assertEquals(new SimpleDateFormat("MM-dd").format(tenDays), old.getTimes());
        // a time the format does not take counts as now
        assertEquals("今天", new UserTrades(new String[]{"5", "2026/01/01", "1", "收入", "", "", "", "", "x"}).getDays());
    }

    @Test
    public void pointsDetailShowsPointsAndTheServersRows() throws Exception {
        registerAs("积分明细甲");
        inWorld(() -> {
            World.User u = world().userByName("积分明细甲");
            // 300 − 100 leaves 200 points, shown as 200.0.
            world().addPoints(u, 300, "任务奖励");
            world().addPoints(u, -100, "参与竞猜");
            return u;
        });
        MainActivity main = openUserCentre("积分明细甲");
        main.findViewById(R.id.user_index_jf).performClick();
        View page = waitTop(main, PointsFragment.class).getView();
        waitText("the points detail", page, "任务奖励");
        String shown = texts(page);
        assertTrue(shown, shown.contains("200.0") && shown.contains("参与竞猜") && shown.contains("-100.0") && shown.contains("300.0"));
    }

    @Test
    public void followedExpertsUnfollowOnlyAfterConfirmation() throws Exception {
        registerAs("关注列表甲");
        World.User me = inWorld(() -> {
            World.User u = world().userByName("关注列表甲");
            // Follows experts 1001 and 1003, whose names 老王看球 and 大小球王 are checked below.
            u.follows.add(1001L);
            u.follows.add(1003L);
            return u;
        });
        MainActivity main = openUserCentre("关注列表甲");
        main.findViewById(R.id.user_index_gz).performClick();
        View page = waitTop(main, FocusFragment.class).getView();
        waitText("the followed experts", page, "大小球王");
        ListView list = page.findViewById(R.id.listView);
        assertTrue(texts(list).contains("老王看球"));
        View row = list.getChildAt(0);
        // The row order is not fixed, so the first row's expert and its id are worked out from the
        // row's text.
        String first = texts(row).contains("老王看球") ? "老王看球" : "大小球王";
        long firstId = first.equals("老王看球") ? 1001L : 1003L;
        View unfollow = find(row, TextView.class, "取消关注");
        unfollow.performClick();
        assertTrue(dialogText().contains(first));
        // Button 0 declines and the row stays. Button 1 confirms, after which the follow leaves
        // the server and the row leaves the list, so one follow remains.
        tapDialogButton(0);
        assertTrue(texts(list).contains(first));
        unfollow.performClick();
        tapDialogButton(1);
        waitFor("the unfollow on the server", () -> inWorld(() -> !me.follows.contains(firstId)));
        waitFor("the row to go", () -> !texts(list).contains(first));
        assertEquals(1, (int) inWorld(me.follows::size));
    }

    @Test
    public void myTipsListTheFollowedExpertsTipsAndOpenTheAuthor() throws Exception {
        registerAs("我的推荐甲");
        java.util.List<String> titles = inWorld(() -> {
            // Following expert 1002; whichever of that expert's tip titles appears first shows
            // that the list has loaded.
            world().userByName("我的推荐甲").follows.add(1002L);
            return world().tipsOf(1002L, null).stream().map(t -> t.title).collect(java.util.stream.Collectors.toList());
        });
        MainActivity main = openUserCentre("我的推荐甲");
        tapRow(main.findViewById(R.id.user_index_listView), "我的推荐");
        View page = waitTop(main, RecommendFragment.class).getView();
        String[] shown = new String[1];
        waitFor("my tips", () -> (shown[0] = titles.stream().filter(texts(page)::contains).findFirst().orElse(null)) != null);
        tapRow(page.findViewById(R.id.user_trade_listView), shown[0]);
        // Tapping that tip opens its author's page with uid 1002.
        assertEquals(1002L, waitTop(main, RecommenderFragment.class).getArguments().getLong("uid"));
    }

    @Test
    public void purchasedTipsListWhatTheUserBought() throws Exception {
        String cookie = registerAs("已购推荐甲");
        World.Tip tip = inWorld(() -> {
            World.User u = world().userByName("已购推荐甲");
            u.coins = 100;
            // Takes the first priced tip on an open match, to be bought with the 100 coins; if
            // there is none, tip is null and tip.id throws.
            for (World.Tip t : world().tips) {
                if (t.price > 0 && world().open(t.m)) {
                    return t;
                }
            }
            return null;
        });
        assertTrue(post(cookie, "action=307&recommendId=" + tip.id + "&buy=1").contains("\"success\":true"));
        MainActivity main = openUserCentre("已购推荐甲");
        tapRow(main.findViewById(R.id.user_index_listView), "已购推荐");
        View page = waitTop(main, PurchasedRecommendFragment.class).getView();
        waitText("the purchased tips", page, tip.title);
        // The row also shows the author's name as the World has it.
        assertTrue(texts(page).contains(inWorld(() -> world().name(tip.uid))));
    }

    @Test
    public void customerServiceAndAppsOpenTheirWebPages() throws Exception {
        registerAs("网页入口甲");
        MainActivity main = openUserCentre("网页入口甲");
        ListView menu = main.findViewById(R.id.user_index_listView);
        tapRow(menu, "在线客服");
        // The service row opens a web view whose url starts with the chat page's address, while
        // the apps row opens one fixed url; going back in between returns to the user-centre tab.
        assertTrue(waitTop(main, WebViewFragment.class).getArguments().getString("url").startsWith("http://chat10.live800.com/live800/chatClient/chatbox.jsp?"));
        main.goBack();
        waitTop(main, LeftTabFragment.class);
        tapRow(menu, "应用");
        assertEquals("http://www.lottery.example/html5/app/index.html", waitTop(main, WebViewFragment.class).getArguments().getString("url"));
    }
}
