/*
 * Exercises opening, buying, reading and following tips through the tips tab, using helpers from
 * TipsTest and TestSupport to tap rows, wait for a top fragment and answer dialogs. Expected
 * values are read back from the server's World after each action: coins, buys, tips per user and
 * play, and follows. The buy and follow tests start logged out, so the first paid tap or follow
 * passes through the login screen before the app's check runs. Only after that does a second
 * attempt take the direct path.
 */
package jallerex.app.fox008.activity.recommend;

import static jallerex.app.fox008.activity.recommend.TipsTest.*;
import static jallerex.app.fox008.TestSupport.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import jallerex.app.fox008.R;
import jallerex.app.fox008.activity.MainActivity;
import jallerex.app.fox008.activity.analysis.AnalysisDetailFragment;
import jallerex.app.fox008.model.RecommendList;
import stubs.server.World;

/** H6/R3 opening and buying a tip, R4 its detail, R5 the expert's profile, R6 following the expert. */
@RunWith(RobolectricTestRunner.class)
public class BuyTipTest {

    @Test
    public void paidTipAsksForLoginThenTakesTheCoins() throws Exception {
        // The later check expects this fresh user's balance to be 0 before any coins are set.
        World.User u = server().user(register("买单"));
        MainActivity main = openTipsTab();
        RecommendListFragment all = ((RecommendIndexFragment) top(main)).fragments.get(0);
        // A row whose tip costs coins (getQb() > 0).
        int row = rowOf(all, r -> r.getQb() > 0);
        RecommendList tip = all.recommends.get(row);
        tap(all, row);
        // logged out: the login screen opens, and the check runs after it (OrderLoginRetryTask)
        completeLogin(main, u.name);
        // The question names the price, e.g. a tip whose getQb() is 8 asks 此推荐单需要支付8球币.
        String ask = waitDialog("此推荐单需要支付" + tip.getQb() + "球币");
        // Which refund wording is expected depends on isGood.
        assertTrue(ask.contains(tip.isGood() ? "精华单不中不退" : "不中返还球币"));
        clickDialog("分析师战绩");
        // The dialog's 分析师战绩 button leads to the author's profile, whose uid must equal the tip's
        // getUd().
        assertEquals((long) tip.getUd(), waitTop(main, RecommenderFragment.class).uid);
        main.popBackStack();
        waitTop(main, RecommendIndexFragment.class);
        // logged in now: the check runs at once (OrderRetryTask)
        tap(all, row);
        waitDialog("此推荐单需要支付");
        // Kept so the wait below can tell a newly shown dialog from this one.
        Dialog first = ShadowDialog.getLatestDialog();
        clickDialog("支付");
        // too few coins: asked again, nothing taken, no detail
        waitFor("the pay question again", () -> ShadowDialog.getLatestDialog() != first && dialogText().contains("是否确定支付"));
        assertEquals(0, u.coins, 0);
        assertFalse(top(main) instanceof RecommendDetailFragment);
        // After the balance is set to 30 the same pay button succeeds, e.g. a price of 8 leaves
        // 22.
        server().setCoins(u.name, 30);
        clickDialog("支付");
        RecommendDetailFragment detail = waitTop(main, RecommendDetailFragment.class);
        assertEquals(30 - tip.getQb(), u.coins, 0);
        // The server must list this user among the tip's buys.
        assertTrue(server().world.tip(tip.getId()).buys.stream().anyMatch(b -> b.uid == u.id));
        // The scroll view becomes visible only after the detail has loaded.
        waitFor("the detail", () -> detail.scrollView.getVisibility() == View.VISIBLE);
        assertTrue(texts(detail.getView()).contains(tip.getTi()));
    }

    @Test
    public void freeTipOpensItsDetailWithMatchResultAndLinks() {
        MainActivity main = openTipsTab();
        RecommendListFragment all = ((RecommendIndexFragment) top(main)).fragments.get(0);
        // Loads a second page so that more than 10 rows are candidates for a free, settled tip.
        loadMore(all);
        waitFor("page 2", () -> tips(shown(all)).size() > 10);
        // Settled is required so the result line below has an outcome to show.
        int row = rowOf(all, r -> r.getQb() == 0 && server().world.tip(r.getId()).settled);
        World.Tip t = server().world.tip(all.recommends.get(row).getId());
        tap(all, row);
        RecommendDetailFragment detail = waitTop(main, RecommendDetailFragment.class);
        waitFor("the detail", () -> detail.scrollView.getVisibility() == View.VISIBLE);
        String shown = texts(detail.getView());
        World.User author = server().world.user(t.uid);
        // Title, author, the recent-form label, the play label, both team names and the first line
        // of the reason must all appear in the detail's text.
        for (String part : new String[] {t.title, author.name, "最近5场：", "亚盘", t.m.home.name, t.m.guest.name, t.reason.split("\n")[0]}) {
            assertTrue(part, shown.contains(part));
        }
        // One child view per star of the author.
        assertEquals(author.stars, ((LinearLayout) detail.getView().findViewById(R.id.start)).getChildCount());
        String result = text(detail.getView(), R.id.recommand_kjtext);
        // A null won ends the line with 走, true with 中奖, false with 未中奖.
        assertTrue(result, result.endsWith(t.won == null ? "走" : t.won ? "中奖" : "未中奖"));
        assertEquals(1, ((LinearLayout) detail.getView().findViewById(R.id.ad)).getChildCount());
        // a tap on the match opens its analysis
        View match = ((LinearLayout) detail.getView().findViewById(R.id.listmatch)).getChildAt(0);
        long now = SystemClock.uptimeMillis();
        // A down at (500, 100) and an up 50 ms later form a tap on the first match row; the
        // analysis opened must carry the match key as mt.
        match.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 500, 100, 0));
        match.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 500, 100, 0));
        assertEquals(t.m.mk, waitTop(main, AnalysisDetailFragment.class).getArguments().getString("mt"));
        main.popBackStack();
        waitTop(main, RecommendDetailFragment.class);
        // the author opens the profile
        detail.getView().findViewById(R.id.userLayout).performClick();
        assertEquals(t.uid, waitTop(main, RecommenderFragment.class).uid);
    }

    @Test
    public void expertProfileShowsRatesBySegmentAndOpensTips() {
        MainActivity main = openTipsTab();
        RecommenderFragment profile = openAuthor(main);
        World.User e = server().world.user(profile.uid);
        View v = profile.getView();
        assertEquals(e.name, text(v, R.id.nameTx));
        // A null play counts all of the expert's tips.
        assertEquals("" + server().world.tipsOf(e.id, null).size(), text(v, R.id.recommend_numTx));
        assertEquals(e.stars, ((LinearLayout) v.findViewById(R.id.starLayout)).getChildCount());
        assertEquals("周胜率", text(v, R.id.hit_titleTx));
        assertEquals("中奖积分", text(v, R.id.payBack_titleTx));
        // The list holds at most 10 tips, so 14 YP tips expect 10 and 6 expect 6.
        waitFor("the expert's tips", () -> profile.recommendList != null
                && profile.recommendList.size() == Math.min(10, server().world.tipsOf(e.id, "YP").size()));
        // the 回报 segment: over/under figures and tips
        clickText(v.findViewById(R.id.segment), "回报");
        assertEquals("回报率", text(v, R.id.payBack_titleTx));
        // A rate such as 57.50%, digits on both sides of the point.
        assertTrue(text(v, R.id.hit_numTx).matches("\\d+\\.\\d+%"));
        waitFor("the over/under tips", () -> profile.recommendList.size() == Math.min(10, server().world.tipsOf(e.id, "DXQ").size()));
        clickText(v.findViewById(R.id.segment), "命中");
        assertEquals("命中率", text(v, R.id.hit_titleTx));
        waitFor("the single tips", () -> profile.recommendList.size() == Math.min(10, server().world.tipsOf(e.id, "DG").size()));
        // a free tip of the list opens its detail
        clickText(v.findViewById(R.id.segment), "全部");
        waitFor("the Asian handicap tips", () -> profile.recommendList.size() == Math.min(10, server().world.tipsOf(e.id, "YP").size()));
        int i = 0;
        // Skips paid tips; if every tip costs coins, get runs past the end and throws.
        while (profile.recommendList.get(i).getWebMoney() > 0) {
            i++;
        }
        long id = profile.recommendList.get(i).getId();
        // The list reacts to position i alone here, with a null view and id 0.
        profile.listView.performItemClick(null, i, 0);
        assertEquals(id, waitTop(main, RecommendDetailFragment.class).getArguments().getLong("id"));
    }

    @Test
    public void followAndUnfollowTheExpert() throws Exception {
        World.User u = server().user(register("关注者"));
        MainActivity main = openTipsTab();
        RecommenderFragment profile = openAuthor(main);
        waitFor("the follow button", () -> profile.followButton != null);
        profile.followButton.performClick();
        waitDialog("你还没有登录");
        clickDialog("现在登录");
        completeLogin(main, u.name);
        // After login the follow goes through and the button reads 取消关注.
        waitFor("following", () -> "取消关注".equals(profile.followButton.getText().toString()));
        assertTrue(u.follows.contains(profile.uid));
        profile.followButton.performClick();
        waitFor("not following", () -> "关注".equals(profile.followButton.getText().toString()));
        assertFalse(u.follows.contains(profile.uid));
        // followed meanwhile elsewhere: the server refuses and the app says why
        u.follows.add(profile.uid);
        profile.followButton.performClick();
        waitDialog("已经关注过该用户");
        // The refused follow leaves the button unchanged.
        assertEquals("关注", profile.followButton.getText().toString());
    }

    /** The first free tip of tab 2, then its author. */
    static RecommenderFragment openAuthor(MainActivity main) {
        // Reaches the profile through a free tip's detail, so no payment or login is needed;
        // userInfoShown marks the profile's user data as shown.
        RecommendListFragment all = ((RecommendIndexFragment) top(main)).fragments.get(0);
        tap(all, rowOf(all, r -> r.getQb() == 0));
        RecommendDetailFragment detail = waitTop(main, RecommendDetailFragment.class);
        waitFor("the detail", () -> detail.scrollView.getVisibility() == View.VISIBLE);
        detail.getView().findViewById(R.id.userLayout).performClick();
        RecommenderFragment profile = waitTop(main, RecommenderFragment.class);
        waitFor("the profile", () -> profile.userInfoShown);
        return profile;
    }

}
