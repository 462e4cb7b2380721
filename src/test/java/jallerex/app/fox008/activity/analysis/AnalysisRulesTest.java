/*
 * Checks rules that the analysis and score screens rest on. It covers handicap names built from a
 * quarter-step line and emoji markup turned into characters. It also covers a score row's kick-off
 * parsed from its text and a match id too short to split.
 */
package jallerex.app.fox008.activity.analysis;

import static jallerex.app.fox008.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jallerex.app.fox008.activity.MainActivity;
import jallerex.app.fox008.model.OddsPankou;
import jallerex.app.fox008.model.Score;
import jallerex.app.fox008.widget.emoji.EmojiList;

/** The rules the analysis and score jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class AnalysisRulesTest {

    @Test
    public void handicapNames() {
        assertEquals("平手", OddsPankou.getOkoooName(0));
        assertEquals("平手/半球", OddsPankou.getOkoooName(0.25));
        assertEquals("半球", OddsPankou.getOkoooName(0.5));
        assertEquals("半球/一球", OddsPankou.getOkoooName(0.75));
        assertEquals("一球/球半", OddsPankou.getOkoooName(1.25));
        assertEquals("两球半", OddsPankou.getOkoooName(2.5));
        // A negative line gets a prefix ahead of the name of its size.
        assertEquals("受让球半", OddsPankou.getOkoooName(-1.5));
        // A line that is not a multiple of 0.25 has no name, so the lookup gives null.
        assertNull(OddsPankou.getOkoooName(0.3));
    }

    @Test
    public void emojiConvert() {
        // Each bracketed hex code point becomes that character; above the basic plane it comes out
        // as a surrogate pair.
        assertEquals("好\uD83D\uDE04", EmojiList.convert("好[1f604]"));
        assertEquals("#\u20E3", EmojiList.convert("[0023]"));
        // An underscore joins code points inside one bracket, so one tag yields two characters.
        assertEquals("\uD83C\uDDE8\uD83C\uDDF3", EmojiList.convert("[1f1e8_1f1f3]"));
        // Brackets holding two or three hex digits stay as written, and so does the text around
        // them.
        assertEquals("[abc] [ff] 文字", EmojiList.convert("[abc] [ff] 文字"));
        assertTrue(EmojiList.getEmojis().contains("[1f604]"));
    }

    /** A score row's kick-off is on the 24-hour clock: 12:30 is half past noon. */
    @Test
    public void scoreKickOff() {
        String[] row = new String[21];
        // Every field gets "0" so the constructor finds something to read in each; only index 7,
        // the kick-off, matters here.
        java.util.Arrays.fill(row, "0");
        row[7] = "2026-12-17 12:30:00";
        // The format's HH prints 12 only if the time was read as noon; read as midnight it would
        // print 00.
        assertEquals("2026-12-17 12:30", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Score(row).getGameStartTime()));
    }

    /** The match id is the date (8) then the line (3); a short one asks for no match and shows the error view. */
    @Test
    public void matchIdSplit() {
        MainActivity main = startApp();
        AnalysisDetailFragment bad = new AnalysisDetailFragment();
        Bundle b = new Bundle();
        // Seven characters, one short of the date alone, so neither a date nor a line can be taken
        // from it.
        b.putString("mt", "2026121");
        bad.setArguments(b);
        main.pushFragment(bad);
        // Polls until the loading view is gone, the point at which the fragment has given up.
        waitFor("the analysis to give up", () -> bad.loadingView != null && bad.loadingView.getVisibility() == View.GONE);
        assertEquals("", bad.matchDate);
        assertEquals(0, bad.matchNumber);
        assertNull(bad.match);
        assertNull(bad.pages);
    }
}
