/*
 * Drives the user centre's message screens end to end against the server's World. Each test first
 * registers users and creates messages, either by editing the World under its lock (inWorld) or by
 * posting actions with a user's cookie. It then logs in through the UI and checks what the message
 * centre, its three message pages and the saved login data show. tipMessages, copy, openMessages,
 * row and storedUnread are shared helpers, and login, waiting and reading view texts come from
 * UserListsTest and TestSupport. The server state is always set up before openUserCentre logs in,
 * so the stored unread count read right after login already includes it.
 */
package jallerex.app.fox008.user;

import static jallerex.app.fox008.TestSupport.*;
import static jallerex.app.fox008.user.UserListsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jallerex.app.fox008.R;
import jallerex.app.fox008.activity.MainActivity;
import jallerex.app.fox008.activity.analysis.AnalysisDetailFragment;
import jallerex.app.fox008.activity.user.CommentFragment;
import jallerex.app.fox008.activity.user.LeftTabFragment;
import jallerex.app.fox008.activity.user.MessageFragment;
import jallerex.app.fox008.activity.user.RecommendIndexFragment;
import jallerex.app.fox008.activity.user.SystemNotificationFragment;
import jallerex.app.fox008.model.UserModel;
import jallerex.app.fox008.util.LoginStore;
import stubs.server.World;

/** The message centre (U7) and its three kinds of messages (U7a–U7c), from the user-centre tab. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    /**
     * me bought other's tip, which won (a prize message), and other bought my open tip through the
     * server (a trade message). Returns {the won tip's title, my tip's title}.
     */
    static String[] tipMessages(String me, String other) throws Exception {
        // Only other's cookie is kept, since the purchase below is posted as other.
        registerAs(me);
        String otherCookie = registerAs(other);
        // The whole block runs holding the World's lock, so picking the model tips, adding the won
        // tip with my Buy and topping up other's coins happen as one step; it returns my new open
        // tip.
        World.Tip mine = inWorld(() -> {
            World w = world();
            World.User u = w.userByName(me), o = w.userByName(other);
            World.Tip done = null, open = null;
            // The first settled tip is the model for the won tip, and the first tip on a still
            // open match is the model for mine; if either is missing, copy reads from a null tip
            // and throws NullPointerException.
            for (World.Tip t : w.tips) {
                if (t.settled && done == null) done = t;
                if (w.open(t.m) && open == null) open = t;
            }
            // The tip is authored by other and carries the settled and won flags plus a Buy by me,
            // which together make it a prize message for me. The Buy goes into both the tip's list
            // and the World's list.
            World.Tip won = copy(done, o, other + "的红单");
            won.settled = true;
            won.won = Boolean.TRUE;
            World.Buy b = new World.Buy();
            b.id = w.nextId(); b.uid = u.id; b.time = w.now(); b.tip = won;
            won.buys.add(b);
            w.buys.add(b);
            // 100 coins are enough for other to buy my tip, whose price copy sets to 8.
            o.coins = 100;
            return copy(open, u, me + "的推荐单");
        });
        // Action 307 with buy=1 is the purchase; other buying my tip creates my trade message. The
        // JSON reply is checked only for its success flag.
        assertTrue(post(otherCookie, "action=307&recommendId=" + mine.id + "&buy=1").contains("\"success\":true"));
        return new String[]{other + "的红单", mine.title};
    }

    /**
     * Clones the match, play, pick, line and odds of an existing tip into a new tip by the given
     * author, with a fixed price of 8 and the title reused as the reason. It gets a fresh id and
     * the World's current time and is appended to the World's tips. It changes World state, so it
     * is called inside inWorld.
     */
    static World.Tip copy(World.Tip from, World.User author, String title) {
        World.Tip t = new World.Tip();
        t.id = world().nextId(); t.uid = author.id; t.created = world().now(); t.m = from.m; t.play = from.play;
        t.pick = from.pick; t.price = 8; t.line = from.line; t.odds = from.odds; t.title = title; t.reason = title;
        world().tips.add(t);
        return t;
    }

    static MessageFragment openMessages(MainActivity main) {
        tapRow(main.findViewById(R.id.user_index_listView), "消息");
        return waitTop(main, MessageFragment.class);
    }

    /** The texts of the menu's row at the position (as drawn now). */
    static String row(ListView menu, int position) {
        // Builds a fresh view from the adapter instead of reading the on-screen child, so the text
        // follows the adapter's current data even before the list redraws.
        return texts(menu.getAdapter().getView(position, null, menu));
    }

    /**
     * The unread count kept in the saved login data, not the one the screen shows.
     */
    static int storedUnread(MainActivity main) {
        return LoginStore.loadLoginData(main).getTipNum();
    }

    @Test
    public void messageCentreShowsTheCountsAndOpeningAKindLowersTheStoredCount() throws Exception {
        tipMessages("消息中心甲", "消息中心乙");
        MainActivity main = openUserCentre("消息中心甲");
        assertEquals(3, storedUnread(main)); // 1 notice (registration) + 2 tip messages
        ListView menu = main.findViewById(R.id.user_index_listView);
        // Menu row 3 is 消息. The row's texts are joined with newlines, so a badge of 3 reads
        // 消息\n3\n.
        assertEquals("消息\n3\n", row(menu, 3));
        View page = openMessages(main).getView();
        waitText("the counts", page, "有1条新的通知");
        String shown = texts(page);
        // The two tip messages are counted under 推荐 next to one notice, and a comment count of 0
        // must not be drawn.
        assertTrue(shown, shown.contains("推荐\n2") && shown.contains("有1条新的通知\n1\n") && !shown.contains("评论\n0"));
        tapRow(page.findViewById(R.id.message_index_listView), "推荐");
        waitTop(main, RecommendIndexFragment.class);
        // Opening the 推荐 kind takes off its 2 messages, so 3 − 2 = 1 stays stored.
        assertEquals(1, storedUnread(main));
        // Two back steps leave the tip page and then the message centre, returning to the
        // user-centre tab, whose menu then shows the lowered badge.
        main.goBack();
        main.goBack();
        waitTop(main, LeftTabFragment.class);
        assertEquals("消息\n1\n", row(menu, 3));
    }

    /** The unread badge of the 消息 row: none at 0, the number up to 9, then "9+". */
    @Test
    public void unreadBadges() throws Exception {
        registerAs("未读角标甲");
        MainActivity main = openUserCentre("未读角标甲");
        LeftTabFragment tab = (LeftTabFragment) top(main);
        ListView menu = main.findViewById(R.id.user_index_listView);
        // Each count is saved into the login data before the menu is refreshed. Both 0 and the
        // negative -1 show no badge, 3 and 9 show as they are, and 12 is capped to 9+.
        int[] counts = {0, 3, 9, 12, -1};
        String[] shown = {null, "3", "9", "9+", null};
        for (int i = 0; i < counts.length; i++) {
            UserModel user = LoginStore.loadLoginData(main);
            user.setTipNum(counts[i]);
            LoginStore.saveLoginData(main, user);
            tab.refreshMenu();
            assertEquals(shown[i] == null ? "消息\n" : "消息\n" + shown[i] + "\n", row(menu, 3));
        }
    }

    @Test
    public void tipMessagesShowPrizesAndTradesInTheirTabs() throws Exception {
        String[] titles = tipMessages("推荐消息甲", "推荐消息乙");
        MainActivity main = openUserCentre("推荐消息甲");
        View centre = openMessages(main).getView();
        waitText("the counts", centre, "推荐\n2");
        tapRow(centre.findViewById(R.id.message_index_listView), "推荐");
        View page = waitTop(main, RecommendIndexFragment.class).getView();
        waitText("the prize tab", page, titles[0]);
        // The prize and trade messages are on two pages of this pager; tapping 购买 in the tab bar
        // must move it to page 1.
        android.support.v4.view.ViewPager pager = page.findViewById(R.id.comment_viewpager);
        clickText(page.findViewById(R.id.navTabBar), "购买");
        assertEquals(1, pager.getCurrentItem());
        waitText("the trade tab", page, titles[1]);
        assertTrue(texts(page).contains("推荐消息乙 购买了我的推荐"));
    }

    @Test
    public void commentMessagesReplyWithEmojiAndImageAndOpenTheMatch() throws Exception {
        String myCookie = registerAs("评论消息甲");
        String otherCookie = registerAs("评论消息乙");
        // Both users comment on the match of the World's first comment, so the match key is known
        // to exist on the server.
        String mk = inWorld(() -> world().comments.get(0).mk);
        // Action 802 posts a comment. The other user's post names my comment as parentId, which
        // makes it a reply to me, the one message counted under 评论.
        post(myCookie, "action=802&matchKey=" + mk + "&content=主队必胜");
        // The newest comment in the World is taken as the one just posted.
        long mineId = inWorld(() -> world().comments.get(world().comments.size() - 1).id);
        post(otherCookie, "action=802&matchKey=" + mk + "&content=未必&parentId=" + mineId);
        long replyId = inWorld(() -> world().comments.get(world().comments.size() - 1).id);

        MainActivity main = openUserCentre("评论消息甲");
        View centre = openMessages(main).getView();
        waitText("the counts", centre, "评论\n1");
        tapRow(centre.findViewById(R.id.message_index_listView), "评论");
        CommentFragment comments = waitTop(main, CommentFragment.class);
        View page = comments.getView();
        waitText("the replies tab", page, "未必");
        // Opening the comments page clears the reply's count, so the stored 2 (notice + reply)
        // drops to 1.
        assertEquals(1, storedUnread(main)); // the registration notice is left

        // Reply shows the input bar (LinearLayout1), with a hint naming the user being answered.
        page.findViewById(R.id.replyMsgButton).performClick();
        EditText input = page.findViewById(R.id.comment_pushtext);
        assertEquals(View.VISIBLE, page.findViewById(R.id.LinearLayout1).getVisibility());
        assertEquals("回复：评论消息乙", input.getHint().toString());
        page.findViewById(R.id.comment_pushface).performClick();
        View faces = page.findViewById(R.id.comment_facelist_view);
        // The emoji panel fills in later, so this waits until it is visible and holds a face with
        // view id 2000.
        waitFor("the emoji panel", () -> faces.getVisibility() == View.VISIBLE && faces.findViewById(2000) != null);
        View face = faces.findViewById(2000);
        face.performClick();
        // Clicking the face writes its tag into the input and the typed text is appended after it,
        // giving tag + 我看好.
        input.setText(input.getText() + "我看好");
        assertEquals(face.getTag() + "我看好", input.getText().toString());

        // An 8×8 PNG in a temp file is the image to pick. Robolectric's shadow content resolver
        // maps the uri to a cursor whose DATA column holds the file's path, and also serves the
        // file's bytes as that uri's stream.
        File picture = File.createTempFile("pick", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Uri uri = Uri.parse("content://gallery.test/images/77");
        org.robolectric.fakes.RoboCursor cursor = new org.robolectric.fakes.RoboCursor();
        cursor.setColumnNames(java.util.Arrays.asList(android.provider.MediaStore.Images.Media.DATA));
        cursor.setResults(new Object[][]{{picture.getPath()}});
        shadowOf(main.getContentResolver()).setCursor(uri, cursor);
        shadowOf(main.getContentResolver()).registerInputStream(uri, new FileInputStream(picture));
        page.findViewById(R.id.comment_pushimg).performClick();
        // The image button starts a GET_CONTENT pick for result. Returning RESULT_OK with the uri
        // plays the user choosing the picture, after which the preview view is visible.
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        assertEquals(View.VISIBLE, page.findViewById(R.id.comment_upimg).getVisibility());

        // Send posts the reply. The test finds it on the server as the comment whose parent is the
        // other user's reply; the one-element array lets the lambda hand that comment out.
        page.findViewById(R.id.comment_pushbt).performClick();
        World.Comment[] sent = new World.Comment[1];
        waitFor("the reply on the server", () -> (sent[0] = inWorld(() -> world().comments.stream()
                .filter(c -> c.parent == replyId).findFirst().orElse(null))) != null);
        // The server receives the emoji in EmojiList's converted form, not the raw tag, followed
        // by the typed text.
        String emoji = jallerex.app.fox008.widget.emoji.EmojiList.convert(face.getTag().toString());
        assertEquals(emoji + "我看好", sent[0].text);
        assertEquals(inWorld(() -> world().userByName("评论消息甲").id).longValue(), sent[0].uid);
        // The picture is stored under upload/comment/, and the stored bytes have exactly the temp
        // file's length.
        assertTrue(sent[0].img, sent[0].img.startsWith("upload/comment/"));
        assertEquals(picture.length(), inWorld(() -> world().uploads.get(sent[0].img)).length);

        // Tapping the match name opens its analysis, with the match key as mt and initPl set.
        page.findViewById(R.id.gameName_tx).performClick();
        AnalysisDetailFragment analysis = waitTop(main, AnalysisDetailFragment.class);
        assertEquals(mk, analysis.getArguments().getString("mt"));
        assertTrue(analysis.getArguments().getBoolean("initPl"));
    }

    @Test
    public void systemNoticesListTheServersNoticesAndLowerTheStoredCount() throws Exception {
        registerAs("系统通知甲");
        String fan = registerAs("系统通知乙");
        long me = inWorld(() -> world().userByName("系统通知甲").id);
        // Action 212 makes the fan follow me, and the server adds that as a second notice next to
        // the registration one.
        assertTrue(post(fan, "action=212&userId=" + me).contains("\"success\":true"));
        MainActivity main = openUserCentre("系统通知甲");
        assertEquals(2, storedUnread(main));
        View centre = openMessages(main).getView();
        waitText("the counts", centre, "有2条新的通知");
        tapRow(centre.findViewById(R.id.message_index_listView), "系统通知");
        // Tapping 系统通知 sets the stored count to 0 at once, before the notice page is even on top.
        assertEquals(0, storedUnread(main));
        View page = waitTop(main, SystemNotificationFragment.class).getView();
        waitText("the notices", page, "系统通知乙关注了你");
        assertTrue(texts(page).contains("欢迎注册"));
        // On the server, every message addressed to me has been marked read.
        assertTrue(inWorld(() -> world().msgs.stream().filter(m -> m.uid == me).allMatch(m -> m.read)));
    }
}
