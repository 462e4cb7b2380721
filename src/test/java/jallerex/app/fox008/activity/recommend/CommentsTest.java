/*
 * Tests the comments page of a match analysis against comments already in the server's World, such
 * as 9001, 9003 and 9004. Before each test, loggedOut clears cookies and the stored login; a test
 * may then register and log in. open reaches the analysis through MatchDetailTest, turns to the 评论
 * page and reads the CommentView from the fragment's private oddsView field. Actions go through
 * the view's buttons and list, and results are checked both in the World's comments, likes and
 * uploads and in the rows the adapter renders.
 */
package jallerex.app.fox008.activity.recommend;

import static jallerex.app.fox008.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import jallerex.app.fox008.R;
import jallerex.app.fox008.activity.MainActivity;
import jallerex.app.fox008.activity.analysis.AnalysisDetailFragment;
import jallerex.app.fox008.activity.analysis.MatchDetailTest;
import jallerex.app.fox008.net.HttpUtil;
import jallerex.app.fox008.util.LoginStore;
import jallerex.app.fox008.widget.emoji.EmojiList;
import stubs.server.World;

/** Match comments (801-804) on the last page of the match analysis. */
@RunWith(RobolectricTestRunner.class)
public class CommentsTest {

    @Before
    public void loggedOut() {
        // Both are cleared so neither a cookie nor a stored login keeps a session alive.
        HttpUtil.clearCookies();
        LoginStore.clearLogin(RuntimeEnvironment.getApplication());
    }

    /**
     * Reads live from the World, so each call sees the current likes and text.
     */
    static World.Comment comment(long id) {
        return server().world.comment(id);
    }

    /** The comments page of the match the seeded comments are about, once its list is bound. */
    static CommentView open(MainActivity main) {
        // The match is the one comment 9003 belongs to.
        return open(main, server().world.matchByKey(comment(9003).mk));
    }

    static CommentView open(MainActivity main, World.Match m) {
        AnalysisDetailFragment d = MatchDetailTest.open(main, m);
        MatchDetailTest.page(d, "评论");
        CommentView c;
        try {
            // The view sits in a private field named oddsView, read by reflection; a missing field
            // or refused access turns into an AssertionError.
            java.lang.reflect.Field f = AnalysisDetailFragment.class.getDeclaredField("oddsView");
            f.setAccessible(true);
            c = (CommentView) f.get(d);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Both flags are set once the first page has been bound.
        waitFor("the comments", () -> c.isLoadMore && c.comments != null);
        return c;
    }

    /**
     * Builds each adapter row fresh and returns the first whose content_tx equals the comment's
     * text; two comments with the same text resolve to the earlier row.
     */
    static View row(CommentView c, long id) {
        ListView list = c.rootView.findViewById(R.id.listView);
        for (int i = 0; i < c.commentAdapter.getCount(); i++) {
            View v = c.commentAdapter.getView(i, null, list);
            if (text(v, R.id.content_tx).equals(comment(id).text)) return v;
        }
        throw new AssertionError("no row of comment " + id);
    }

    static String tip() {
        // With no toast shown, String.valueOf turns null into the text null.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** A9: hot and new comments, a reply with an emoji, sent after login: "published, awaiting review". */
    @Test
    public void hotAndNewThenReply() throws Exception {
        String name = register("评论");
        login(name);
        MainActivity main = startApp();
        CommentView c = open(main);
        String shown = rows(c.commentAdapter, null);
        assertTrue(shown, shown.contains(comment(9001).text) && shown.contains(comment(9003).text));
        row(c, 9003).findViewById(R.id.replyMsgButton).performClick();
        // The reply hint names the author of 9003.
        assertTrue(String.valueOf(c.inputText.getHint()).contains("fan2024"));
        c.inputText.setText("客队能拿分");
        // the face button, then (keyboard closed) the face list: its first icon adds that emoji's token
        c.rootView.findViewById(R.id.comment_pushface).performClick();
        c.rootView.getViewTreeObserver().dispatchOnGlobalLayout();
        assertTrue(c.faceListView.getChildCount() > 0);
        View face = c.faceListView.getChildAt(0);
        // The face's tag holds the token text appended to the input box.
        String emoji = (String) face.getTag();
        face.performClick();
        assertEquals("客队能拿分" + emoji, c.inputText.getText().toString());
        c.rootView.findViewById(R.id.comment_pushbt).performClick();
        long uid = server().user(name).id;
        // Polls the World for a comment by this user whose parent is 9003.
        waitFor("the reply on the server", () -> {
            for (World.Comment x : server().world.comments) {
                if (x.uid == uid && x.parent == 9003) return true;
            }
            return false;
        });
        waitFor("the box cleared after 发表成功，请等待审核", () -> c.inputText.getText().length() == 0);
        World.Comment sent = null;
        // Keeps the last matching comment in the World's list order.
        for (World.Comment x : server().world.comments) if (x.uid == uid) sent = x;
        // The server receives the token converted by EmojiList.convert, not the raw tag, and the
        // next check expects no [ left in the text.
        assertEquals("客队能拿分" + EmojiList.convert(emoji), sent.text);
        assertTrue(!sent.text.contains("["));
        assertEquals("", c.inputText.getText().toString());
    }

    /** A9: a reply is a row of its own, its parent quoted in it. */
    @Test
    public void replyIsARowQuotingItsParent() {
        CommentView c = open(startApp());
        String reply = texts(row(c, 9004));
        // The reply row shows the parent's author name, a line break, then the parent's text.
        assertTrue(reply, reply.contains(server().world.name(comment(9003).uid) + "\n" + comment(9003).text));
    }

    /** Like rules: a guest is sent to login; once per comment; never one's own. */
    @Test
    public void likeRules() throws Exception {
        MainActivity main = startApp();
        CommentView c = open(main);
        // A guest's tap must leave the count as it was.
        int guest = comment(9003).likes.size();
        row(c, 9003).findViewById(R.id.goodButton).performClick();
        assertEquals(guest, comment(9003).likes.size());
        String name = register("赞");
        login(name);
        long uid = server().user(name).id;
        row(c, 9003).findViewById(R.id.goodButton).performClick();
        // Likes are keyed by user id.
        waitFor("the like on the server", () -> comment(9003).likes.containsKey(uid));
        int likes = comment(9003).likes.size();
        String count = texts(row(c, 9003).findViewById(R.id.goodButton));
        row(c, 9003).findViewById(R.id.goodButton).performClick();
        waitFor("a moment", () -> true);
        // A second like by the same user changes neither the server's count nor the shown number.
        assertEquals(likes, comment(9003).likes.size());
        assertEquals(count, texts(row(c, 9003).findViewById(R.id.goodButton)));
        // one's own comment (球迷小李 wrote 9001)
        loggedOut();
        login("球迷小李");
        int own = comment(9001).likes.size();
        String ownCount = texts(row(c, 9001).findViewById(R.id.goodButton));
        row(c, 9001).findViewById(R.id.goodButton).performClick();
        assertEquals(own, comment(9001).likes.size());
        assertEquals(ownCount, texts(row(c, 9001).findViewById(R.id.goodButton)));
    }

    /** The gallery the image picker returns from: one picture, its file path in the DATA column. */
    public static class Gallery extends android.content.ContentProvider {
        /**
         * Shared between the test and the provider: it must be set before the provider is queried.
         */
        static java.io.File picture;

        @Override public boolean onCreate() { return true; }
        @Override public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            // Always one row with one DATA column holding the file's path, whatever the uri,
            // projection or selection.
            android.database.MatrixCursor c = new android.database.MatrixCursor(new String[] {android.provider.MediaStore.Images.Media.DATA});
            c.addRow(new Object[] {picture.getPath()});
            return c;
        }
        @Override public android.os.ParcelFileDescriptor openFile(android.net.Uri uri, String mode) throws java.io.FileNotFoundException {
            // Opens the picture read-only for any uri.
            return android.os.ParcelFileDescriptor.open(picture, android.os.ParcelFileDescriptor.MODE_READ_ONLY);
        }
        @Override public String getType(android.net.Uri uri) { return "image/png"; }
        @Override public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues v) { return null; }
        @Override public int delete(android.net.Uri uri, String s, String[] a) { return 0; }
        @Override public int update(android.net.Uri uri, android.content.ContentValues v, String s, String[] a) { return 0; }
    }

    /** Attaching an image (result 1002): it is uploaded (804), then the comment carries its place (802). */
    @Test
    public void attachImage() throws Exception {
        Gallery.picture = java.io.File.createTempFile("pick", ".png");
        // A 4 × 4 ARGB bitmap is written as PNG into the temp file, so the picked file holds a
        // real image.
        android.graphics.Bitmap bmp = android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(Gallery.picture)) {
            bmp.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        org.robolectric.Robolectric.setupContentProvider(Gallery.class, "gallery");
        String name = register("图");
        login(name);
        MainActivity main = startApp();
        CommentView c = open(main);
        c.rootView.findViewById(R.id.comment_pushimg).performClick();
        // The picker launch is recorded rather than run; its request code and action are checked
        // next.
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = org.robolectric.Shadows.shadowOf(main).getNextStartedActivityForResult();
        assertEquals(1002, pick.requestCode);
        assertEquals(android.content.Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // Answers the request with RESULT_OK and the gallery uri, as a picker returning one image
        // would.
        org.robolectric.Shadows.shadowOf(main).receiveResult(pick.intent, android.app.Activity.RESULT_OK,
                new android.content.Intent().setData(android.net.Uri.parse("content://gallery/images/1")));
        assertEquals(View.VISIBLE, c.attachImage.getVisibility());
        c.inputText.setText("看图");
        c.rootView.findViewById(R.id.comment_pushbt).performClick();
        long uid = server().user(name).id;
        waitFor("the comment with its image", () -> {
            for (World.Comment x : server().world.comments) {
                // Succeeds only when the comment's img is also a key of uploads, so the comment
                // must name an uploaded file.
                if (x.uid == uid && x.img != null && !x.img.isEmpty()) return server().world.uploads.containsKey(x.img);
            }
            return false;
        });
        waitFor("the image cleared", () -> c.attachImage.getVisibility() == View.GONE);
    }

    /** Paging: ten new comments a page; scrolling to the end of the list loads the next page. */
    @Test
    public void paging() {
        World w = server().world;
        World.Match m = null;
        // The first match more than an hour away whose key differs from comment 9003's, so the
        // seeded comments do not mix in; m stays null if none exists.
        for (World.Match x : w.matches) if (m == null && startsOverAnHourFromNow(x) && !x.mk.equals(comment(9003).mk)) m = x;
        synchronized (w) {
            for (int i = 0; i < 12; i++) {
                World.Comment x = new World.Comment();
                // Ids 8000 to 8011 by user 1006, with texts 第0条 to 第11条.
                x.id = 8000 + i;
                x.uid = 1006;
                x.mk = m.mk;
                x.text = "第" + i + "条";
                // Times run from 20 minutes ago (i = 0) to 9 minutes ago (i = 11), one minute
                // apart, so time order follows i.
                x.time = w.now() - (20 - i) * 60000L;
                w.comments.add(x);
            }
        }
        MainActivity main = startApp();
        CommentView c = open(main, m);
        // The first page holds 10 of the 12, and the footer shows because more remain.
        assertEquals(10, c.comments.size());
        assertEquals(View.VISIBLE, c.footerView.getVisibility());
        // A 40000 tall layout fits all ten rows, so the list's last row is on screen.
        layout(main.getWindow().getDecorView(), 40000);
        ListView list = c.rootView.findViewById(R.id.listView);
        // State 0 is SCROLL_STATE_IDLE, delivered as when a scroll stops.
        org.robolectric.Shadows.shadowOf(list).getOnScrollListener().onScrollStateChanged(list, 0);
        // The second page adds the remaining 2.
        waitFor("page 2", () -> c.comments.size() == 12);
        String shown = rows(c.commentAdapter, null);
        assertTrue(shown, shown.contains("第0条") && shown.contains("第11条"));
        // The footer hides once nothing is left to load.
        assertEquals(View.GONE, c.footerView.getVisibility());
    }
}
