package jallerex.app.fox008.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static jallerex.app.fox008.TestSupport.*;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.google.gson.JsonObject;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jallerex.app.fox008.R;
import jallerex.app.fox008.TestSupport;
import jallerex.app.fox008.activity.game.LotteryHomeFragment;
import jallerex.app.fox008.activity.ranking.RankingFragment;
import jallerex.app.fox008.activity.recommend.RecommendIndexFragment;
import jallerex.app.fox008.activity.recommend.RecommendSendFragment;
import jallerex.app.fox008.activity.user.RecommendFragment;
import jallerex.app.fox008.model.HomeModel;
import jallerex.app.fox008.net.HttpUtil;
import jallerex.app.fox008.widget.RemoteImageButton;
import stubs.server.LotteryServer;
import stubs.server.World;

/** The home tab's jobs (H1-H5, H7), each from the app's start against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    MainActivity main;
    HomeFragment home;
    final World w = server().world;

    @Before
    @After
    public void loggedOut() {
        HttpUtil.clearCookies();
    }

    /** The app's start, then the home tab's first load with its header, laid out on a phone screen. */
    void openHome() {
        main = startApp();
        home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("tab0");
        waitFor("the home feed", () -> home.listView.getHeaderViewsCount() > 0);
        layout();
    }

    void layout() {
        TestSupport.layout(main.getWindow().getDecorView(), 1920);
    }

    View header() {
        return home.listView.getAdapter().getView(0, null, home.listView);
    }

    /** Opens a screen, checks its type and closes it again. */
    <T extends Fragment> T opens(View button, Class<T> type) {
        button.performClick();
        T f = waitTop(main, type);
        main.popBackStack();
        waitFor("the home tab again", () -> top(main) == home);
        return f;
    }

    /** The play type the tips tab shows (a field of another area's screen). */
    static String passType(RecommendIndexFragment tips) {
        try {
            java.lang.reflect.Field f = RecommendIndexFragment.class.getDeclaredField("passType");
            f.setAccessible(true);
            return (String) f.get(tips);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static World.News news(World w, String title) {
        World.News n = new World.News();
        synchronized (w) {
            n.id = w.nextId();
            n.title = title;
            n.content = title + "的正文";
            w.news.put(n.id, n);
        }
        return n;
    }

    /** The article screen shows the article's title and text. */
    void showsArticle(World.News n) {
        Fragment f = waitTop(main, NewsDetailFragment.class);
        waitFor("the article", () -> n.title.equals(text(f.getView(), R.id.news_title)));
        assertEquals(n.content, text(f.getView(), R.id.news_content));
    }

    /** H1: the feed's four groups; a pull reloads it with a new tip first and the server's message as a dialog. */
    @Test
    public void homeFeedReloadsOnPullWithTheNewTipAndTheServersMessage() {
        openHome();
        assertTrue(texts(home.listView).contains("更多"));
        World.Tip mine = new World.Tip();
        synchronized (w) {
            World.Tip paid = w.tips.stream().filter(t -> t.play.equals("YP") && t.price > 0 && w.open(t.m)).findFirst().get();
            mine.m = paid.m;
            mine.uid = paid.uid;
            mine.play = "YP";
            mine.title = "首页刷新新推荐";
            mine.reason = "";
            mine.price = 17;
            mine.created = w.now();
            mine.id = w.nextId();
            w.tips.add(mine);
            w.homeMsg = "首页公告甲";
        }
        try {
            pull();
            waitFor("the server's message", () -> dialog() != null);
            assertTrue(dialogText().contains("首页公告甲"));
            String first = texts(home.listView.getAdapter().getView(home.listView.getHeaderViewsCount(), null, home.listView));
            assertTrue(first, first.contains("首页刷新新推荐") && first.contains("17"));
            assertEquals(1, home.listView.getHeaderViewsCount());
        } finally {
            synchronized (w) {
                w.tips.remove(mine);
                w.homeMsg = null;
            }
        }
    }

    /** H1 with no server: the request ends in the connection error and the feed shows its network-error row. */
    @Test
    public void pullWithNoServerShowsTheNetworkErrorRow() throws Exception {
        openHome();
        LotteryServer s = server();
        s.stop();
        try {
            pull();
            waitFor("the network-error row", () -> rows(home.listView).contains("连接不成功，请检查网络状态"));
        } finally {
            s.start();
        }
    }

    /** A finger pulls the feed down past the refresh threshold. */
    void pull() {
        int threshold = (int) (60 * main.getResources().getDisplayMetrics().density);
        long t = SystemClock.uptimeMillis();
        home.refreshView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        home.refreshView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 300 + threshold, 0));
        home.refreshView.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 300 + 3 * threshold, 0));
        home.refreshView.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 300 + 3 * threshold, 0));
    }

    /** H2 + H7: the carousel moves every 7 s with its dots, wraps, and a tap opens the slide's article. */
    @Test
    public void slidesScrollEverySevenSecondsAndATapOpensTheArticle() {
        World.News n = news(w, "幻灯文章甲");
        JsonObject slide = new JsonObject();
        slide.addProperty("id", n.id);
        slide.addProperty("img", "images/slide/h2.jpg");
        slide.addProperty("ti", "我的幻灯甲");
        slide.addProperty("url", "news/" + n.id);
        synchronized (w) {
            w.slides.add(slide);
        }
        try {
            openHome();
            ViewPager pager = home.getView().findViewById(HomeFragment.PAGER_ID);
            int count = pager.getAdapter().getCount();
            assertEquals(w.slides.size(), count);
            assertEquals(count, home.radioButtons.size());
            assertTrue(home.radioButtons.get(0).isChecked());
            for (int i = 1; i < count; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
                assertEquals(i, pager.getCurrentItem());
                assertTrue(home.radioButtons.get(i).isChecked());
            }
            layout();
            View mine = null;
            for (int i = 0; i < pager.getChildCount(); i++)
                if (texts(pager.getChildAt(i)).contains("我的幻灯甲"))
                    mine = pager.getChildAt(i);
            mine.performClick();
            showsArticle(n);
            main.popBackStack();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
            assertEquals(0, pager.getCurrentItem());
            assertTrue(home.radioButtons.get(0).isChecked());
            // a refresh with one slide fewer keeps the pages it built, and they still turn
            synchronized (w) {
                w.slides.remove(slide);
            }
            HomeModel before = home.homeModel;
            home.refreshView.refresh();
            waitFor("the refresh", () -> home.homeModel != before);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7 * (count - 1)));
            assertEquals(count - 1, pager.getCurrentItem());
            // once the home page is gone, its slides stop turning
            main.getSupportFragmentManager().beginTransaction().remove(home).commit();
            main.getSupportFragmentManager().executePendingTransactions();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
            assertEquals(count - 1, pager.getCurrentItem());
        } finally {
            synchronized (w) {
                w.slides.remove(slide);
                w.news.remove(n.id);
            }
        }
    }

    /** H3: the menu row opens the tips tab page, the ranking, my tips, publishing, the game and the odds page. */
    @Test
    public void menuRowOpensItsScreens() {
        loginOnScreen("大小球王", "123456");
        openHome();
        View header = header();
        opens(header.findViewById(R.id.home_menu2), RankingFragment.class);
        opens(find(header, Button.class, "我的推荐"), RecommendFragment.class);
        opens(header.findViewById(R.id.home_menu4), RecommendSendFragment.class);
        opens(header.findViewById(R.id.home_menu_caiqiu), LotteryHomeFragment.class);
        Fragment web = opens(header.findViewById(R.id.home_menu_kanpan), WebViewFragment.class);
        assertTrue(web.getArguments().getString("url").contains("/html5/kp/kp.html"));
        header.findViewById(R.id.home_menu1).performClick();
        RecommendIndexFragment tips = waitTop(main, RecommendIndexFragment.class);
        waitFor("the play type 0", () -> "0".equals(passType(tips)));
        ViewPager pages = tips.getView().findViewById(R.id.viewpager);
        assertEquals(pages.getAdapter().getCount() - 1, pages.getCurrentItem());
    }

    /** H4 + H7: the APP_MENU adverts in the header show their images; a news advert opens its article, a game link the game. */
    @Test
    public void headerAdvertsOpenByTheirLinks() {
        World.News n = news(w, "广告文章甲");
        JsonObject ad = new JsonObject();
        ad.addProperty("id", n.id);
        ad.addProperty("title", "9");
        ad.addProperty("loc", "APP_MENU");
        ad.addProperty("img", "images/ad/h4.jpg");
        ad.addProperty("link", "news/" + n.id);
        synchronized (w) {
            w.ads.add(ad);
        }
        try {
            // The header shows the adverts saved by an earlier start of the app.
            openHome();
            waitFor("the saved adverts", () -> {
                jallerex.app.fox008.model.Advertisement[] saved = jallerex.app.fox008.LotteryApplication.getInstance().loadAdvertisements("APP_MENU");
                return saved != null && saved.length == 2;
            });
            openHome();
            ViewGroup ads = header().findViewById(R.id.home_ad);
            assertEquals(2, ads.getChildCount());
            RemoteImageButton game = (RemoteImageButton) ads.getChildAt(0), mine = (RemoteImageButton) ads.getChildAt(1);
            assertEquals("guess/index", game.getLink());
            // its image is fetched from the configured server, not the image loader's failure picture
            waitFor("the advert's image", () -> shadowOf(game.getDrawable()).getCreatedFromResId() != R.drawable.caiqiu_logo03);
            opens(game, LotteryHomeFragment.class);
            mine.performClick();
            showsArticle(n);
            assertEquals(null, shadowOf(main).getNextStartedActivity());
        } finally {
            synchronized (w) {
                w.ads.remove(ad);
                w.news.remove(n.id);
            }
        }
    }

    /** H5: a group's "more" opens the tips tab on that group's play type and page (free 胜负: 1, page 3). */
    @Test
    public void groupMoreOpensTheTipsTabOnItsPage() {
        openHome();
        ListView list = home.listView;
        View last = null;
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (row.findViewById(R.id.home_rowTitleView).getVisibility() == View.VISIBLE)
                last = row;
        }
        assertEquals(View.VISIBLE, last.findViewById(R.id.home_free).getVisibility());
        last.findViewById(R.id.home_more).performClick();
        RecommendIndexFragment tips = waitTop(main, RecommendIndexFragment.class);
        waitFor("the play type 1", () -> "1".equals(passType(tips)));
        assertEquals(3, ((ViewPager) tips.getView().findViewById(R.id.viewpager)).getCurrentItem());
    }

    /** H7: a server's article, from the first slide, reads as plain text: no markup shows. */
    @Test
    public void slideArticleReadsAsPlainText() {
        openHome();
        ((ViewPager) home.getView().findViewById(HomeFragment.PAGER_ID)).getChildAt(0).performClick();
        Fragment f = waitTop(main, NewsDetailFragment.class);
        waitFor("the article", () -> text(f.getView(), R.id.news_content).length() > 0);
        String content = text(f.getView(), R.id.news_content);
        assertTrue(content, !content.contains("<") && !content.contains(">"));
    }

    /** H7: a slide whose article is gone shows the error view and no article. */
    @Test
    public void missingArticleShowsTheErrorView() {
        JsonObject slide = new JsonObject();
        slide.addProperty("id", 987654321L);
        slide.addProperty("img", "images/slide/h7.jpg");
        slide.addProperty("ti", "失效幻灯");
        slide.addProperty("url", "news/987654321");
        com.google.gson.JsonElement seed;
        synchronized (w) {
            seed = w.slides.set(0, slide);
        }
        try {
            openHome();
            ViewPager pager = home.getView().findViewById(HomeFragment.PAGER_ID);
            pager.getChildAt(0).performClick();
            Fragment f = waitTop(main, NewsDetailFragment.class);
            ViewGroup root = (ViewGroup) f.getView().findViewById(R.id.navTop).getParent();
            waitFor("the error view", () -> ((android.widget.LinearLayout) root.getChildAt(1)).getOrientation() == android.widget.LinearLayout.VERTICAL);
            assertEquals("", text(f.getView(), R.id.news_title));
        } finally {
            synchronized (w) {
                w.slides.set(0, seed);
            }
        }
    }
}
