/*
 * Checks the home tab's rules under Robolectric: where slide and advert taps lead, the slide
 * height derived from the screen width, and how HomeAdapter groups a parsed HomeModel into rows.
 * The link and height tests start the app through TestSupport.startApp against the replacement
 * server and wait on the main looper until the expected fragment sits on top of the container. The
 * feed test needs no activity: it parses a JSON string and builds the adapter's rows directly.
 */
package jallerex.app.fox008.activity;

import static jallerex.app.fox008.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jallerex.app.fox008.R;
import jallerex.app.fox008.activity.analysis.AnalysisDetailFragment;
import jallerex.app.fox008.activity.game.LotteryHomeFragment;
import jallerex.app.fox008.adapter.HomeAdapter;
import jallerex.app.fox008.model.HomeModel;
import jallerex.app.fox008.util.JsonUtils;
import jallerex.app.fox008.widget.RemoteImageButton;

/** The rules the home tab rests on: link kinds, slide height, the feed's groups and marks. */
@RunWith(RobolectricTestRunner.class)
public class HomeRulesTest {

    /**
     * The SlideImg is an inner class, so it is built on a fresh HomeModel; only the link and the
     * id are set, and the link test varies just these two.
     */
    static HomeModel.SlideImg slide(String link, long id) {
        HomeModel.SlideImg img = new HomeModel().new SlideImg();
        img.setUrl(link);
        img.setId(id);
        return img;
    }

    /** Slide taps and advert taps: analysis, outside browser, the game, then by id a news article or a web page / browser. */
    @Test
    public void slideAndAdvertLinkRules() {
        MainActivity main = startApp();
        // The home page is found by its tag "tab0", and the test waits for pagerAdapter because
        // each SlideClickListener is built on it.
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("tab0");
        waitFor("the home feed", () -> home.pagerAdapter != null);

        // onClick gets a null view, so the listener routes by its slide alone; the number before
        // ".html" (4321) arrives as the "mt" argument.
        new SlideClickListener(home.pagerAdapter, slide("http://h/m/analysis/detail/4321.html", 9)).onClick(null);
        waitFor("the analysis", () -> top(main) instanceof AnalysisDetailFragment);
        assertEquals("4321", top(main).getArguments().getString("mt"));
        // A link that matches no in-app route does not change the container; it starts an
        // ACTION_VIEW intent carrying the same URL.
        new SlideClickListener(home.pagerAdapter, slide("http://h/p?other=yes", 9)).onClick(null);
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://h/p?other=yes", browser.getDataString());
        new SlideClickListener(home.pagerAdapter, slide("http://h/guess/index", 9)).onClick(null);
        waitFor("the game", () -> top(main) instanceof LotteryHomeFragment);
        // The same link goes to a web page when the slide's id is 0 and to the news article with
        // that id (55) otherwise, so the id decides between the two.
        new SlideClickListener(home.pagerAdapter, slide("http://h/a.html", 0)).onClick(null);
        waitFor("the web page", () -> top(main) instanceof WebViewFragment);
        assertEquals("http://h/a.html", top(main).getArguments().getString("url"));
        new SlideClickListener(home.pagerAdapter, slide("http://h/a.html", 55)).onClick(null);
        waitFor("the article", () -> top(main) instanceof NewsDetailFragment);
        assertEquals(55, top(main).getArguments().getLong("id"));

        // With no id set, a tap on the advert opens its link in a browser; after setId(77) it
        // opens article 77, and the null check below shows no browser intent was started as well.
        RemoteImageButton ad = new RemoteImageButton(main);
        ad.loadImage("http://h/b.html", "/x.jpg");
        ad.performClick();
        assertEquals("http://h/b.html", shadowOf(main).getNextStartedActivity().getDataString());
        ad.setId(77);
        ad.performClick();
        waitFor("the advert's article", () -> top(main) instanceof NewsDetailFragment && top(main).getArguments().getLong("id") == 77);
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    /** Slides keep 500:280 to the screen width (1080 px gives 604), and the pager takes that height. */
    @Test
    public void slideHeightRatio() {
        // 360 dp at xxhdpi is 1080 px, and 1080 * 280 / 500 = 604.8, which the fragment holds as
        // 604.
        RuntimeEnvironment.setQualifiers("w360dp-h640dp-xxhdpi");
        assertEquals(604, new HomeFragment().slideHeight);
        // 411 dp at xhdpi is 822 px, giving 460.32; a delta of 1 allows for the rounding.
        RuntimeEnvironment.setQualifiers("w411dp-h731dp-xhdpi");
        int width = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels;
        assertEquals(width * 280 / 500f, new HomeFragment().slideHeight, 1);
        MainActivity main = startApp();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("tab0");
        waitFor("the home feed", () -> home.pagerAdapter != null);
        assertEquals(home.slideHeight, home.getView().findViewById(HomeFragment.PAGER_ID).getLayoutParams().height);
    }

    /**
     * Only the title and qb vary between tips; every other field is fixed.
     */
    static String rec(String ti, int qb) {
        return "{\"id\":1,\"ti\":\"" + ti + "\",\"un\":\"u\",\"ud\":7,\"w5\":3,\"u5\":5,\"ns\":2,\"mc\":\"#336699\",\"mn\":\"m\",\"qb\":" + qb + "}";
    }

    /** Groups in the order paid 亚盘, paid 胜负, free 亚盘, free 胜负; a title (its art, "free" mark) on each group's first row only; an empty feed is one placeholder row. */
    @Test
    public void feedGroupOrderAndFreeMarks() {
        Context context = RuntimeEnvironment.getApplication();
        // The paid groups carry qb 12, 10 and 8, and both free groups carry 0.
        String json = "{\"ypRecommend\":[" + rec("p1", 12) + "," + rec("p2", 10) + "],\"sfRecommend\":[" + rec("s1", 8)
                + "],\"ypFreeRecommend\":[" + rec("f1", 0) + "],\"sfFreeRecommend\":[" + rec("g1", 0) + "]}";
        HomeAdapter adapter = new HomeAdapter(context);
        HomeModel model = JsonUtils.fromJson(json, HomeModel.class);
        adapter.setModel(model);
        // Row i's model item must carry more[2i] and more[2i+1]; for example, the last row (g1)
        // gives 1 and 3. This holds even for rows that show no title.
        int[] more = {8, 2, 8, 2, 1, 2, 8, 3, 1, 3}; // the tips tab's play type and page each group's "more" opens
        ListView parent = new ListView(context);
        String[] titles = {"p1", "p2", "s1", "f1", "g1"};
        // A 0 marks p2, the second row of the paid 亚盘 group, which must hide its title view.
        int[] art = {R.drawable.home_char01, 0, R.drawable.home_char02, R.drawable.home_char01, R.drawable.home_char02};
        boolean[] free = {false, false, false, true, true};
        assertEquals(5, adapter.getCount());
        for (int i = 0; i < 5; i++) {
            View row = adapter.getView(i, null, parent);
            String texts = texts(row);
            assertTrue(texts, texts.contains(titles[i]));
            assertEquals(more[2 * i], model.getList().get(i).getTitleYP());
            assertEquals(more[2 * i + 1], model.getList().get(i).getTitleRT());
            View title = row.findViewById(R.id.home_rowTitleView);
            // The row's title is the failure message, so the assertion names the row whose title
            // visibility disagrees.
            assertEquals(titles[i], art[i] != 0, title.getVisibility() == View.VISIBLE);
            if (art[i] != 0) {
                ImageView img = row.findViewById(R.id.home_rowTitle);
                assertEquals(art[i], shadowOf(img.getDrawable()).getCreatedFromResId());
                assertEquals(titles[i], free[i], row.findViewById(R.id.home_free).getVisibility() == View.VISIBLE);
            }
        }
        // With all four lists empty, the adapter still reports one row, and that placeholder
        // carries no tag.
        adapter.setModel(JsonUtils.fromJson("{\"ypRecommend\":[],\"sfRecommend\":[],\"ypFreeRecommend\":[],\"sfFreeRecommend\":[]}", HomeModel.class));
        assertEquals(1, adapter.getCount());
        assertEquals(null, adapter.getView(0, null, parent).getTag());
    }
}
