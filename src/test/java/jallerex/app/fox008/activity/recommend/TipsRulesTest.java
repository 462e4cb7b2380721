/*
 * Checks, under Robolectric, the rules beneath the tips screens by calling the app classes
 * directly: RecommendListRequest's action code and query string, MainActivity.showPage's choice
 * between opening a tip and asking for payment, RecommendEditFragment's odds grid and selection
 * state, the bodies SubmitRecommendRequest builds from the three send models, and
 * RecommenderFragment's rate text. The pay test seeds purchases into the stub server's World under
 * its lock before the app starts. The grid and profile tests send no request: they set fragment
 * fields by hand and call the building methods themselves. The helpers at the end reach views by
 * position and call buildParams by reflection, and TipsTest supplies further helpers by static
 * import.
 */
package jallerex.app.fox008.activity.recommend;

import static jallerex.app.fox008.activity.recommend.TipsTest.*;
import static jallerex.app.fox008.TestSupport.*;
import static org.junit.Assert.*;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jallerex.app.fox008.R;
import jallerex.app.fox008.activity.MainActivity;
import jallerex.app.fox008.model.AnalysisListMatch;
import jallerex.app.fox008.model.RecommendDGSend;
import jallerex.app.fox008.model.RecommendDXQSend;
import jallerex.app.fox008.model.RecommendEditModel;
import jallerex.app.fox008.model.RecommendYPSend;
import jallerex.app.fox008.model.UserDto;
import jallerex.app.fox008.request.RecommendListRequest;
import jallerex.app.fox008.request.SubmitRecommendRequest;
import stubs.server.World;

/** The rules under the tips jobs: list parameters, the pay decision, the odds grid, the send bodies, the profile rates. */
@RunWith(RobolectricTestRunner.class)
public class TipsRulesTest {

    @Test
    public void listTypeAndPlayTypeParameters() {
        server();
        RecommendListRequest r = new RecommendListRequest();
        r.load("5", "1", 2); // play type 1 (single) is asked for as 0
        assertEquals("301", r.getAction());
        // buildParams starts with '&' and writes rt, pt and pageNo in that order, and the third
        // argument of load becomes pageNo.
        assertEquals("&rt=5&pt=0&pageNo=2", r.buildParams());
        r.load("", "11", 1, "77"); // a match filter goes by 309
        assertEquals("309", r.getAction());
        assertEquals("&rt=&pt=11&pageNo=1&matchId=77", r.buildParams());
        r.loadPage(3); // the next page keeps the filter
        assertEquals("&rt=&pt=11&pageNo=3&matchId=77", r.buildParams());
        r.load("4", "8", 1); // a plain load drops it
        assertEquals("301", r.getAction());
        assertEquals("&rt=4&pt=8&pageNo=1", r.buildParams());
    }

    @Test
    public void payDecisionFreePaidBoughtAndTheRefundWording() throws Exception {
        // register makes a fresh account and server().user returns its World record, so the test
        // can read and change that user's server-side state directly.
        World.User u = server().user(register("付费规则"));
        World w = server().world;
        // One tip of each kind is picked: paid and not essence, paid and essence, a further paid
        // tip, and a free one. The branches are tried in order, so the third only takes a paid tip
        // once its own kind is already filled. The test needs the seeded world to hold all of
        // these, or bought stays null and the block below fails.
        World.Tip plain = null, good = null, bought = null, free = null;
        // The world's lock is held across both the scan and the added purchase, the same lock
        // serverTips takes.
        synchronized (w) {
            for (World.Tip t : w.tips) {
                if (t.price > 0 && !t.good && plain == null) {
                    plain = t;
                } else if (t.price > 0 && t.good && good == null) {
                    good = t;
                } else if (t.price > 0 && bought == null) {
                    bought = t;
                } else if (t.price == 0 && free == null) {
                    free = t;
                }
            }
            // Recording a Buy for this user on the third tip is what makes it count as already
            // bought, and no coins are moved to do it.
            World.Buy b = new World.Buy();
            b.uid = u.id;
            b.tip = bought;
            bought.buys.add(b);
        }
        MainActivity main = startLoggedIn(u.name);
        // free: the detail opens without asking the server
        main.showPage(free.id, 0, false, (int) free.uid);
        // Flushes the fragment transaction so the top fragment can be checked at once, with no
        // waiting.
        main.getSupportFragmentManager().executePendingTransactions();
        assertTrue(top(main) instanceof RecommendDetailFragment);
        assertFalse(dialogText().contains("正在加载"));
        // paid, not bought: asked to pay; the wording tells whether a miss is refunded
        main.showPage(plain.id, plain.price, false, (int) plain.uid);
        assertTrue(waitDialog("此推荐单需要支付" + plain.price + "球币").contains("不中返还球币"));
        clickDialog("取消");
        main.showPage(good.id, good.price, true, (int) good.uid);
        assertTrue(waitDialog("此推荐单需要支付" + good.price + "球币").contains("精华单不中不退"));
        clickDialog("取消");
        // paid and bought already: it opens
        main.showPage(bought.id, bought.price, false, (int) bought.uid);
        // bought.id is copied to a local because bought is reassigned in the loop and so cannot be
        // captured by the lambda.
        long id = bought.id;
        // The bought tip opens only after a round trip, so the test waits, and it matches the
        // fragment's "id" argument to tell it apart from the free tip's detail opened earlier.
        waitFor("the bought tip", () -> top(main) instanceof RecommendDetailFragment
                && top(main).getArguments().getLong("id") == id);
        // The fresh user's balance is still 0, so opening a bought tip charges nothing again.
        assertEquals(0, u.coins, 0);
    }

    @Test
    public void oddsGridChoiceRules() {
        // A bare MainActivity with no login, onto which grid() pushes the edit fragment.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Play type 1 with seven values in s: 2.1, 3.1 and 0 fill the plain row, -1 is the
        // handicap line, and 1.5, 3.1 and 4.0 fill the handicap row, as the checks below show.
        RecommendEditFragment f = grid(main, 1, "{match:{s:[2.1,3.1,0,-1,1.5,3.1,4.0]}}");
        // cell takes a column and then a row, and column 0 holds the row labels, so home, draw and
        // away are columns 1 to 3.
        Button home = cell(f, 1, 0), draw = cell(f, 2, 0), away = cell(f, 3, 0);
        assertEquals("--", away.getText().toString()); // no odds: not offered
        assertFalse(away.isEnabled());
        assertTrue(draw.hasOnClickListeners()); // a single's draw may be picked
        assertEquals("3.10", cell(f, 2, 1).getText().toString()); // the handicap line's draw
        // Column 0's second child labels the handicap row, with the line -1 written as -1.0.
        assertEquals("让球胜平负(-1.0)", ((TextView) ((LinearLayout) f.selectLayout.getChildAt(0)).getChildAt(1)).getText().toString());
        cell(f, 2, 1).performClick();
        // selectedIndexes holds the {column, row} of the picked cell, and unitPrize takes that
        // cell's odds.
        assertArrayEquals(new int[] {2, 1}, f.selectedIndexes);
        assertEquals(3.1f, f.unitPrize, 0.001);
        // The hint holds 6.20, twice the picked 3.10.
        assertTrue(hint(f).contains("6.20"));
        home.performClick(); // the choice moves: the old cell turns back
        assertArrayEquals(new int[] {1, 0}, f.selectedIndexes);
        // The released cell is back to the plain text colour and the newly picked home cell
        // carries the highlight colour.
        assertEquals(Color.parseColor("#50484b"), cell(f, 2, 1).getCurrentTextColor());
        assertEquals(Color.parseColor("#E65246"), home.getCurrentTextColor());
        // over/under: the 大/小 prefix is not part of the odds, which are rounded to 2 places
        RecommendEditFragment dx = grid(main, 3, "{match:{},largeSp:1.876,smallSp:1.9,pankou:'2.5'}");
        assertEquals("大1.88", cell(dx, 1, 0).getText().toString());
        assertEquals("2.5", cell(dx, 2, 0).getText().toString());
        cell(dx, 3, 0).performClick();
        assertEquals(1.9f, dx.unitPrize, 0.001);
        // Picking under gives unitPrize 1.9 and a hint of 3.80, again twice the odds.
        assertTrue(hint(dx).contains("3.80"));
    }

    @Test
    public void bodiesOfTheThreeSends() throws Exception {
        // The Asian handicap send goes by 311, and betItem and maxMatch are written into the body
        // as JSON objects.
        RecommendYPSend yp = new RecommendYPSend();
        yp.setYapanDismantle("-0.5");
        yp.setBetValue(0);
        RecommendYPSend.BetItem item = yp.new BetItem();
        item.setMatchId("20261216003");
        item.setPankou(new Float[] {1.9f, 3.7f});
        yp.setBetItem(item);
        yp.setMaxMatch(item);
        yp.setTitle("标题");
        yp.setReason("一\n二");
        yp.setRecommendType("YINGLI");
        yp.setCost(8);
        yp.setMinPrize(7.52f);
        yp.setMaxPrize(7.52f);
        yp.setRecommendCreateWay("COMMON");
        assertEquals("311", new SubmitRecommendRequest(yp).getAction());
        // The reason's newline becomes <br> in the body, and webMoney=0 is written even though the
        // test never sets it.
        assertEquals("&yapanDismantle=-0.5&betValue=0&betItem={\"matchId\":\"20261216003\",\"pankou\":[1.9,3.7]}"
                + "&maxMatch={\"matchId\":\"20261216003\",\"pankou\":[1.9,3.7]}&title=标题&reason=一<br>二&webMoney=0"
                + "&recommendType=YINGLI&cost=8&minPrize=7.52&maxPrize=7.52&recommendCreateWay=COMMON", body(new SubmitRecommendRequest(yp)));

        // The single-match send goes by 312: content and baseContent both hold the BaseContent's
        // toString, a one-element JSON array, and the request adds lotteryType=JCZQ at the front.
        RecommendDGSend dg = new RecommendDGSend();
        RecommendDGSend.BaseContent c = dg.new BaseContent();
        c.setMatchId(9);
        c.setValue(2);
        c.setPlayType(AnalysisListMatch.playType.RQSPF);
        c.setSp(new float[] {1.5f, 3.1f, 4.0f});
        dg.setContent(c.toString());
        dg.setBaseContent(c.toString());
        dg.setTitle("单关");
        dg.setReason("平");
        dg.setRecommendType("PUTONG");
        dg.setCost(2);
        dg.setMinPrize(6.2f);
        dg.setMaxPrize(6.2f);
        String content = "[{\"playType\":\"RQSPF\",\"matchId\":9,\"value\":2,\"sp\":[1.5,3.1,4.0]}]";
        assertEquals("312", new SubmitRecommendRequest(dg).getAction());
        // Here the prizes are written with two decimals, so 6.2 becomes 6.20.
        assertEquals("&lotteryType=JCZQ&content=" + content + "&title=单关&reason=平&webMoney=0&recommendType=PUTONG"
                + "&cost=2&minPrize=6.20&maxPrize=6.20&baseContent=" + content, body(new SubmitRecommendRequest(dg)));

        // The over/under send goes by 315; its body has no webMoney or lotteryType, puts content
        // last and keeps the sp values as strings.
        RecommendDXQSend dxq = new RecommendDXQSend();
        RecommendDXQSend.DXQContent x = dxq.new DXQContent();
        x.setMatchId("20261216003");
        x.setValue("1");
        x.setSp(new String[] {"1.88", "3.0", "2.0"});
        dxq.setContent(x);
        dxq.setMaxMatch(x);
        dxq.setTitle("小球");
        dxq.setReason("慢");
        dxq.setRecommendType("PUTONG");
        dxq.setCost(2);
        dxq.setMinPrize(4f);
        dxq.setMaxPrize(4f);
        assertEquals("315", new SubmitRecommendRequest(dxq).getAction());
        assertEquals("&title=小球&reason=慢&recommendType=PUTONG&cost=2&minPrize=4.00&maxPrize=4.00"
                + "&content={\"matchId\":\"20261216003\",\"value\":\"1\",\"sp\":[\"1.88\",\"3.0\",\"2.0\"]}", body(new SubmitRecommendRequest(dxq)));
    }

    @Test
    public void profileRateFormatting() {
        // The four TextViews are set by hand so showGradeInfo can run without the fragment being
        // attached.
        RecommenderFragment f = new RecommenderFragment();
        f.hitNumText = new TextView(RuntimeEnvironment.getApplication());
        f.payBackNumText = new TextView(RuntimeEnvironment.getApplication());
        f.hitTitle = new TextView(RuntimeEnvironment.getApplication());
        f.payBackTitle = new TextView(RuntimeEnvironment.getApplication());
        // Gson reads this lenient JSON with single quotes and unquoted keys.
        UserDto user = new Gson().fromJson("{userName:'x',expertInfoDto:{gradeInfoYP:{winLv7rt:63.8,totalPrize:1234.6},"
                + "gradeInfoDXQ:{winLv7rt:50,prizeLv:12.5},gradeInfoDG:{winLv:63.8,prizeLv:-5.5}}}", UserDto.class);
        f.segmentType = RecommenderFragment.TYPE_ALL; // weekly rate cut to a whole number, prize rounded
        // TYPE_ALL uses the Asian handicap figures: the weekly rate 63.8 shows as 63% and
        // totalPrize 1234.6 as 1235.
        f.showGradeInfo(user);
        assertEquals("63%|1235|周胜率|中奖积分", shown(f));
        // TYPE_RETURN uses the over/under figures, 50 as 50.0% and 12.5 as 12.5%.
        f.segmentType = RecommenderFragment.TYPE_RETURN; // rates as they are
        f.showGradeInfo(user);
        assertEquals("50.0%|12.5%|周胜率|回报率", shown(f));
        // TYPE_HIT uses the single-match figures: 63.8 becomes 63% and -5.5 becomes -5%, so the
        // cut goes toward zero.
        f.segmentType = RecommenderFragment.TYPE_HIT; // both cut
        f.showGradeInfo(user);
        assertEquals("63%|-5%|命中率|回报率", shown(f));
        UserDto empty = new Gson().fromJson("{userName:'y',expertInfoDto:{}}", UserDto.class);
        // Missing grade objects show zeros rather than failing, and segmentType is still TYPE_HIT,
        // hence the hit-rate titles.
        f.showGradeInfo(empty); // no figures yet: zeros
        assertEquals("0%|0%|命中率|回报率", shown(f));
    }

    /**
     * Joins the two numbers and the two titles with '|' so that one assertion covers all four
     * views.
     */
    static String shown(RecommenderFragment f) {
        return f.hitNumText.getText() + "|" + f.payBackNumText.getText() + "|" + f.hitTitle.getText() + "|" + f.payBackTitle.getText();
    }

    /** An edit screen holding only the given grid data (play type 0 at creation starts no request). */
    static RecommendEditFragment grid(MainActivity main, int playType, String model) {
        RecommendEditFragment f = new RecommendEditFragment();
        Bundle args = new Bundle();
        args.putString("mk", "");
        args.putInt("pt", 0);
        f.setArguments(args);
        main.pushFragment(f);
        main.getSupportFragmentManager().executePendingTransactions();
        // playType and editModel are set after the fragment is attached, and buildOddsTable then
        // builds selectLayout from them.
        f.playType = playType;
        f.editModel = new Gson().fromJson(model, RecommendEditModel.class);
        f.buildOddsTable();
        return f;
    }

    /**
     * The columns are the children of selectLayout, and the rows are the children of each column.
     */
    static Button cell(RecommendEditFragment f, int column, int row) {
        return (Button) ((LinearLayout) f.selectLayout.getChildAt(column)).getChildAt(row);
    }

    static String hint(RecommendEditFragment f) {
        // The prize hint is the text of the jiangjin view.
        return text(f.getView(), R.id.jiangjin);
    }

    static String body(SubmitRecommendRequest r) throws Exception {
        // buildParams is reached by reflection with setAccessible so the test can call it from
        // outside SubmitRecommendRequest.
        Method m = SubmitRecommendRequest.class.getDeclaredMethod("buildParams");
        m.setAccessible(true);
        return (String) m.invoke(r);
    }
}
