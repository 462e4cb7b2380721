/*
 * Drives the user centre of MainActivity under Robolectric against the world behind server(). Most
 * tests register a fresh account, log it in with centreOf, tap a row or a settings entry, and then
 * check toasts, dialogs, header views and the server's records. The @Before hook logs out and the
 * @After hook clears the pay answer, so no session or payment result carries into the next test.
 * clickRow, openSettings, toast and idle are the shared steps. The last two tests feed encrypted
 * quoted arrays straight to UserRequest.parseUser, one of them without opening any screen.
 */
package jallerex.app.fox008.activity.user;

import static jallerex.app.fox008.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.os.Binder;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.yintong.android.app.IPayService;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import jallerex.app.fox008.LotteryApplication;
import jallerex.app.fox008.R;
import jallerex.app.fox008.activity.MainActivity;
import jallerex.app.fox008.activity.NewsDetailFragment;
import jallerex.app.fox008.model.UserModel;
import jallerex.app.fox008.request.UserRequest;
import jallerex.app.fox008.util.DesCipher;
import jallerex.app.fox008.util.PayConstants;
import stubs.server.World;

/** U8 recharge, U9 points exchange, U10 mobile binding, U13-U16 the settings; the user record and the stars. */
@RunWith(RobolectricTestRunner.class)
public class UserCentreTest {

    @Before
    public void loggedOut() {
        // Every test starts with nobody logged in, so centreOf's login and openUserCentre begin
        // from the same state.
        logOut();
    }

    @After
    public void unpaid() {
        // Undoes the OK answer that recharge sets, which would otherwise make a later pay tap
        // complete as paid.
        IPayService.Stub.setPayAnswerForTests(null);
    }

    /**
     * The name must belong to an account already registered, because this only logs in, then opens
     * the centre and returns the activity.
     */
    static MainActivity centreOf(String name) {
        login(name);
        return openUserCentre();
    }

    /** Taps the user-centre menu row whose title starts with the label. */
    static void clickRow(MainActivity main, String label) {
        // The centre is the fragment tagged tab4; if it is not attached, centre is null and the
        // next line throws.
        LeftTabFragment centre = (LeftTabFragment) main.getSupportFragmentManager().findFragmentByTag("tab4");
        ListView list = centre.getView().findViewById(R.id.user_index_listView);
        // Walks menuItems by index and assumes the adapter shows them at the same positions.
        // Matching by prefix lets 手机绑定 still find a row whose title has gained the bound number.
        // Rows whose icon resource is 0 never match.
        for (int i = 0; i < centre.menuItems.size(); i++) {
            if (centre.menuItems.get(i).getTitle().startsWith(label) && centre.menuItems.get(i).getIconRes() != 0) {
                // Builds the row's view from the adapter and passes position and id both as i, so
                // the list's item click listener runs as it would for a real tap.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        // No row with that label fails the test, and the label appears in the message.
        throw new AssertionError("no row " + label);
    }

    /**
     * Reads tips_txt from the custom view of the latest toast. Before any toast it returns an
     * empty string, so an assertEquals against a message fails instead of throwing.
     */
    static String toast() {
        return ShadowToast.getLatestToast() == null ? ""
                : text(ShadowToast.getLatestToast().getView(), R.id.tips_txt);
    }

    /**
     * Advances the main looper ten times by 100 ms, a second in all, so posts and delayed
     * callbacks due within that second run.
     */
    static void idle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
    }

    static SettingsFragment openSettings(MainActivity main) {
        // The leftTx view in the centre's header opens the settings, and waitTop returns once
        // SettingsFragment is on top.
        main.getSupportFragmentManager().findFragmentByTag("tab4").getView().findViewById(R.id.leftTx).performClick();
        return waitTop(main, SettingsFragment.class);
    }

    /** U8: 213 gives the order; the pay stand-in answers unpaid; a paid answer reads the account again and the header shows it. */
    @Test
    public void recharge() throws Exception {
        String name = register("pay");
        MainActivity main = centreOf(name);
        // Answers any bindService for the PayService component of the pay package with a bare
        // Binder, so the pay flow's binding succeeds under Robolectric.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(PayConstants.PACKAGE_NAME, "PayService"), new Binder());
        clickRow(main, "充值");
        LoginGateFragment pay = waitTop(main, LoginGateFragment.class);
        // Paying with the amount still empty is refused with a toast before any order exists.
        pay.getView().findViewById(R.id.cz_bt).performClick();
        assertEquals("请输入充值金额", toast());

        ((TextView) pay.getView().findViewById(R.id.cz_money)).setText("50");
        // With 50 entered an order is placed; no pay answer is set yet, so the flow ends in the
        // cancelled dialog.
        pay.getView().findViewById(R.id.cz_bt).performClick();
        waitDialog("cancelled");
        long orders;
        // Reads payOrders while holding the world's monitor, as the other tests do for the world's
        // lists. Exactly one order must carry this user's id, 50.0, LLPAY_PHONE and UNPAID.
        synchronized (server().world) {
            orders = server().world.payOrders.stream().filter(o -> o.contains("|" + server().user(name).id + "|50.0|LLPAY_PHONE|UNPAID")).count();
        }
        assertEquals(1, orders);
        clickDialog("关闭");

        // An answer with the OK result code makes the next tap end as paid.
        IPayService.Stub.setPayAnswerForTests("{\"ret_code\":\"" + PayConstants.RESULT_CODE_OK + "\",\"ret_msg\":\"paid\"}");
        server().setCoins(name, 50); // what the pay notice would credit
        pay.getView().findViewById(R.id.cz_bt).performClick();
        LeftTabFragment centre = (LeftTabFragment) main.getSupportFragmentManager().findFragmentByTag("tab4");
        TextView coins = centre.getView().findViewById(R.id.user_index_qb);
        // The header shows the coins with one decimal, a newline and 球币. The wait passes only
        // after the centre has read the account again following the paid answer.
        waitFor("the header with the new balance", () -> coins.getText().toString().equals("50.0\n球币"));
        waitDialog("paid");
    }

    /** U9: exchange needs a bound mobile; 216 lists 彩金 and the channels; 215 takes the points, shown as the server answers. */
    @Test
    public void pointsExchange() throws Exception {
        String name = register("dh");
        // With 2000 points, 500 goes to the 彩金 tier and 1000 to the coupon, leaving the 500
        // checked in the header at the end.
        server().setPoints(name, 2000);
        MainActivity main = centreOf(name);
        clickRow(main, "积分兑换");
        // Without a bound mobile, the row answers with this toast and opens the binding screen
        // instead.
        assertEquals("积分兑换需先绑定手机", toast());
        waitTop(main, MobileBindFragment.class);

        World.User u = server().user(name);
        synchronized (server().world) {
            // Binds a number on the server record directly: 137 followed by 10000000 plus the id,
            // so id 5 gives 13710000005, 11 digits.
            u.mobile = "137" + (10000000 + u.id);
        }
        // Tapping menu1 and then menu5 makes the app read the account again; the wait confirms it
        // through the saved user's mobile.
        main.findViewById(R.id.menu1).performClick();
        main.findViewById(R.id.menu5).performClick();
        waitFor("the account again", () -> u.mobile.equals(LotteryApplication.loadUser().getMobile()));
        // Lets the reload's remaining callbacks run before the row is tapped a second time.
        idle();
        clickRow(main, "积分兑换");
        PointsExchangeFragment select = waitTop(main, PointsExchangeFragment.class);
        ListView kinds = select.getView().findViewById(R.id.quanList);
        // The channels load from the server; three are expected, and the first opens the 彩金
        // exchange.
        waitFor("the channels", () -> kinds.getAdapter().getCount() == 3);
        kinds.performItemClick(null, 0, 0);

        ExchangeIntegralFragment caijin = waitTop(main, ExchangeIntegralFragment.class);
        GridView grid = caijin.getView().findViewById(R.id.gridview);
        // The grid fills asynchronously, so the wait checks that an adapter exists as well as its
        // four tiers.
        waitFor("the tiers", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 4);
        caijin.getView().findViewById(R.id.udb_submitBut).performClick();
        assertEquals("请选择积分额", toast());
        // Picks the second tier through its but button; the confirmation below names it as 500
        // points for 50 彩金.
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.but).performClick();
        caijin.getView().findViewById(R.id.udb_submitBut).performClick();
        waitDialog("你确定用500积分兑换50彩金?");
        clickDialog("确定");
        waitDialog("兑换成功");
        // The label groups digits, so 2000 − 500 = 1500 reads 1,500. The server record and
        // getGrade of the saved user, which holds the points here, both give 1500.
        assertEquals("1,500", text(caijin.getView(), R.id.udh_jifenTx));
        assertEquals(1500, server().user(name).points, 0.001);
        assertEquals(1500, LotteryApplication.loadUser().getGrade(), 0.001);
        clickDialog("关闭");

        // Back on the channel list, whose kinds view is reused; its third channel opens the coupon
        // exchange.
        main.popBackStack();
        waitTop(main, PointsExchangeFragment.class);
        kinds.performItemClick(null, 2, 2);
        PointExchangeFragment cjj = waitTop(main, PointExchangeFragment.class);
        GridView items = cjj.getView().findViewById(R.id.gridview);
        // The second coupon item is refused with 积分不足 at 1500 points, while the first, at 1000,
        // goes through.
        items.getAdapter().getView(1, null, items).findViewById(R.id.but).performClick();
        cjj.getView().findViewById(R.id.udb_submitBut).performClick();
        waitDialog("积分不足");
        clickDialog("关闭");
        items.getAdapter().getView(0, null, items).findViewById(R.id.but).performClick();
        cjj.getView().findViewById(R.id.udb_submitBut).performClick();
        waitDialog("你确定用1000积分兑换10元彩金券");
        clickDialog("确定");
        waitDialog("兑换成功");
        // 1500 − 1000 = 500 on the server, and the label shows it without grouping.
        assertEquals(500, server().user(name).points, 0.001);
        assertEquals("500", text(cjj.getView(), R.id.jifenTx));
        // U1: back in the centre its header shows the points left
        clickDialog("关闭");
        // Two pops leave the coupon page and the channel list; the centre's header shows points
        // with two decimals, a newline and 积分.
        main.popBackStack();
        main.popBackStack();
        LeftTabFragment centre = waitTop(main, LeftTabFragment.class);
        waitFor("the points left in the header", () -> text(centre.getView(), R.id.user_index_jf).equals("500.00\n积分"));
    }

    /** U10: 211 sends the code to the number; 209 binds it with the code the server issued. */
    @Test
    public void mobileBinding() throws Exception {
        String name = register("mb");
        MainActivity main = centreOf(name);
        clickRow(main, "手机绑定");
        MobileBindFragment first = waitTop(main, MobileBindFragment.class);
        ((TextView) first.getView().findViewById(R.id.user_mobile)).setText("1390000");
        first.getView().findViewById(R.id.user_mobilebt).performClick();
        waitDialog("请填写正确的手机号码");
        clickDialog("关闭");

        // A unique 11-digit number: 139 followed by 10000000 plus the user id.
        String mobile = "139" + (10000000 + server().user(name).id);
        ((TextView) first.getView().findViewById(R.id.user_mobile)).setText(mobile);
        first.getView().findViewById(R.id.user_mobilebt).performClick();
        // The code step is a second MobileBindFragment, so the wait needs a different instance
        // whose view exists.
        waitFor("the code step", () -> top(main) instanceof MobileBindFragment && top(main) != first && top(main).getView() != null);
        MobileBindFragment second = (MobileBindFragment) top(main);
        assertTrue(texts(second.getView()).contains("验证码已发到" + mobile));
        ((TextView) second.getView().findViewById(R.id.user_mobile)).setText(server().smsCode(mobile));
        second.getView().findViewById(R.id.user_mobilebt).performClick();
        waitDialog("绑定成功");
        assertEquals(mobile, server().user(name).mobile);
        // back in the centre the row shows the number and 积分兑换 opens without a binding
        clickDialog("关闭");
        LeftTabFragment centre = waitTop(main, LeftTabFragment.class);
        // After binding, the row's title reads 手机绑定 followed by the number in parentheses.
        waitFor("the bound row", () -> rows(centre.getView().findViewById(R.id.user_index_listView)).contains("手机绑定(" + mobile + ")"));
        // With a number bound, 积分兑换 now opens the channel list directly.
        clickRow(main, "积分兑换");
        waitTop(main, PointsExchangeFragment.class);
    }

    /** U13: the four toggles are stored and shown again after a restart. */
    @Test
    public void settingsKeptAcrossARestart() throws Exception {
        String name = register("set");
        MainActivity main = centreOf(name);
        SettingsFragment settings = openSettings(main);
        // The order of ids matches the order of expected below.
        int[] ids = {R.id.newsCheck, R.id.win_notification_check, R.id.auto_login_check, R.id.bit_font_check};
        for (int id : ids) {
            // Each click flips its box once.
            settings.getView().findViewById(id).performClick();
        }
        // Finishing the activity and opening a new one makes the check read the stored values
        // rather than the old views.
        main.finish();

        MainActivity again = openUserCentre();
        SettingsFragment shown = openSettings(again);
        // After one flip each, news, win notification and auto login read unchecked and big font
        // reads checked.
        boolean[] expected = {false, false, false, true};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(expected[i], ((CheckBox) shown.getView().findViewById(ids[i])).isChecked());
        }
    }

    /** U14: the update stand-in has no newer version. */
    @Test
    public void checkForUpdate() throws Exception {
        MainActivity main = centreOf(register("upd"));
        // The update check answers with a toast when the server has no newer version.
        openSettings(main).getView().findViewById(R.id.userUpdate_Tx).performClick();
        assertEquals("已经是最新版了", toast());
    }

    /** U15: About opens the server's article (501). */
    @Test
    public void about() throws Exception {
        MainActivity main = centreOf(register("abt"));
        openSettings(main).getView().findViewById(R.id.about_app_layout).performClick();
        NewsDetailFragment news = waitTop(main, NewsDetailFragment.class);
        TextView title = news.getView().findViewById(R.id.news_title);
        waitFor("the article", () -> title.getText().length() > 0);
        // The fragment's id argument keys the article in the server's news map, and title and body
        // must equal it.
        World.News article = server().world.news.get(news.getArguments().getLong("id"));
        assertEquals(article.title, title.getText().toString());
        assertEquals(article.content, text(news.getView(), R.id.news_content));
    }

    /** U16: clearing the cache empties the image loader's disk cache. */
    @Test
    public void clearImageCache() throws Exception {
        MainActivity main = centreOf(register("clr"));
        // The directory of the disk cache configured on the ImageLoader singleton.
        File dir = ImageLoader.getInstance().getDiskCache().getDirectory();
        File cached = new File(dir, "cached-image");
        // Creates a file there, accepting one that already exists; the clear action must delete
        // it.
        assertTrue(cached.createNewFile() || cached.exists());
        openSettings(main).getView().findViewById(R.id.clear_cache_layout).performClick();
        assertEquals("清理完成!", toast());
        assertFalse(cached.exists());
    }

    /** UserRequest.parseUser: the DES-encrypted quoted array; 12 entries leave the unread count 0. */
    @Test
    public void userRecordParsing() throws Exception {
        // parseUser takes DES-encrypted text of a single-quoted array. By position: id, name,
        // money, expert, grade, flower count, mobile, then focus at 8, the dg master flag at 9,
        // and the unread count at 12. Positions 7, 10 and 11 are not checked.
        UserModel u = new UserRequest().parseUser(DesCipher.encrypt(
                "['1234','球王','12.5','true','88.5','7','13900000000','','3','false','true','2','4']"));
        assertEquals(1234, (int) u.getuId());
        assertEquals("球王", u.getName());
        assertEquals(12.5f, u.getMoney(), 0.001);
        assertTrue(u.isExpert());
        assertEquals(88.5f, u.getGrade(), 0.001);
        assertEquals(7, (int) u.getFlowerNum());
        assertEquals("13900000000", u.getMobile());
        assertEquals("3", u.getFocus());
        assertFalse(u.isDgMaster());
        assertEquals(4, u.getTipNum());
        // The icon path is built from the id, not read from the array.
        assertEquals("upload/userIcon/1234_cuted.jpg", u.getIcon());
        // With only 12 entries there is no 13th, so the unread count is 0. Position 9, true here,
        // sets isDgMaster.
        UserModel short12 = new UserRequest().parseUser(DesCipher.encrypt("['5','ab12','0','false','0','0','','','0','true','false','0']"));
        assertEquals(0, short12.getTipNum());
        assertTrue(short12.isDgMaster());
    }

    /** The header shows one star per follower, five at most, and the verified mark of an expert. */
    @Test
    public void starsCount() throws Exception {
        MainActivity main = centreOf(register("star"));
        LeftTabFragment centre = (LeftTabFragment) top(main);
        // user_index_start holds one child view per star.
        android.widget.LinearLayout stars = centre.getView().findViewById(R.id.user_index_start);
        assertEquals(0, stars.getChildCount());
        // Each pair is followers and expected stars: 7 is capped at 5, 3 gives 3, 5 gives 5 and 0
        // gives none.
        int[][] cases = {{7, 5}, {3, 3}, {5, 5}, {0, 0}};
        for (int[] c : cases) {
            LotteryApplication.saveUser(new UserRequest().parseUser(DesCipher.encrypt(
                    "['1234','球王','0','" + (c[0] > 4) + "','0','" + c[0] + "','','','0','false','false','0']")));
            // refreshUserInfo redraws the header from the saved user. The stars are rebuilt, not
            // added to, or 3 after 5 would fail.
            centre.refreshUserInfo();
            assertEquals(c[1], stars.getChildCount());
            assertEquals(c[0] > 4 ? View.VISIBLE : View.GONE, centre.getView().findViewById(R.id.user_index_rz).getVisibility());
        }
    }
}
