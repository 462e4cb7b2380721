package jallerex.app.fox008.activity.analysis;

import static jallerex.app.fox008.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jallerex.app.fox008.activity.MainActivity;
import jallerex.app.fox008.model.OddsPankou;
import jallerex.app.fox008.model.Score;
import jallerex.app.fox008.widget.emoji.EmojiList;

/** The rules the analysis and score jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class AnalysisRulesTest {

    /** A 701 row as the server sends it: 0 id, 2 league, 3 colour, 4 time, 5/6 teams, 7 kick-off, 8-11 score and half, 12 minute, 13-16 cards, 17 game id, 18 status, 19/20 team ids. */
    static String[] row(String id, String minute, String status) {
        return new String[] {id, "", "英超", "#E65246", "12-16 19:00", "阿森纳", "切尔西", "2026-12-16  19:00:00", "1", "0", "1", "0",
                minute, "2", "1", "0", "1", id, status, "3", "4"};
    }

    @Test
    public void scoreRowsAndStatusCodes() throws Exception {
        Score s = new Score(row("7", "31", "1"));
        assertEquals("7", s.getGameId());
        assertEquals("英超", s.getGameClass());
        assertEquals(1, s.getHomeScore());
        assertEquals("31", s.getGameTime());
        assertEquals(1, s.getGameStatic());
        assertEquals(19, s.getGameStartTime().getHours());
        try {
            new Score(row("8", "", ""));
            throw new AssertionError("a row without a status was taken");
        } catch (NumberFormatException expected) {
        }

        // 702 rows: [0] id, [1-2] score, [5-6] red, [7-8] yellow, [9] status, [10] minute
        ScoreFragment2 f = new ScoreFragment2();
        Method update = ScoreFragment2.class.getDeclaredMethod("updateScore", List.class, String[].class);
        update.setAccessible(true);
        List<Score> list = new ArrayList<>(Arrays.asList(s));
        String[][] cases = {{"-1", "完场"}, {"2", "中场"}, {"-10", "取消"}, {"-11", "待定"}, {"-12", "腰斩"}, {"-13", "中断"}, {"-14", "延期"}};
        for (String[] c : cases) {
            assertTrue((Boolean) update.invoke(f, list, new String[] {"7", "2", "1", "1", "0", "1", "0", "3", "2", c[0], "50"}));
            assertEquals(c[1], s.getGameTime());
            assertEquals(Integer.parseInt(c[0]), s.getGameStatic());
        }
        assertEquals(2, s.getHomeScore());
        assertEquals("1", s.getHomeRed());
        assertEquals("3", s.getHomeYel());
        // running halves keep the minute; status 0 and unknown ids change nothing
        s.setGameTime("60");
        assertTrue((Boolean) update.invoke(f, list, new String[] {"7", "3", "1", "1", "0", "1", "0", "3", "2", "3", "61"}));
        assertEquals("60", s.getGameTime());
        assertEquals(3, s.getHomeScore());
        assertFalse((Boolean) update.invoke(f, list, new String[] {"7", "5", "5", "", "", "0", "0", "0", "0", "0", ""}));
        assertEquals(3, s.getHomeScore());
        assertFalse((Boolean) update.invoke(f, list, new String[] {"99", "5", "5", "", "", "0", "0", "0", "0", "1", ""}));

        // the minute tick: 44 -> 45, 45 -> 45+, 90 -> 90+, half time -> 46, not started -> 1; other states stay
        String[][] ticks = {{"44", "1", "45"}, {"45", "1", "45+"}, {"90", "3", "90+"}, {"中场", "3", "46"}, {"未开赛", "1", "1"}, {"完场", "-1", "完场"}};
        for (String[] t : ticks) {
            Score x = new Score(row("9", t[0], t[1]));
            f.advanceGameTimes(Arrays.asList(x));
            assertEquals(t[2], x.getGameTime());
        }
    }

    @Test
    public void handicapNames() {
        assertEquals("平手", OddsPankou.getOkoooName(0));
        assertEquals("平手/半球", OddsPankou.getOkoooName(0.25));
        assertEquals("半球", OddsPankou.getOkoooName(0.5));
        assertEquals("半球/一球", OddsPankou.getOkoooName(0.75));
        assertEquals("一球/球半", OddsPankou.getOkoooName(1.25));
        assertEquals("两球半", OddsPankou.getOkoooName(2.5));
        assertEquals("受让球半", OddsPankou.getOkoooName(-1.5));
        assertNull(OddsPankou.getOkoooName(0.3));
    }

    @Test
    public void emojiConvert() {
        assertEquals("好\uD83D\uDE04", EmojiList.convert("好[1f604]"));
        assertEquals("#\u20E3", EmojiList.convert("[0023]"));
        assertEquals("\uD83C\uDDE8\uD83C\uDDF3", EmojiList.convert("[1f1e8_1f1f3]"));
        assertEquals("[abc] [ff] 文字", EmojiList.convert("[abc] [ff] 文字"));
        assertTrue(EmojiList.getEmojis().contains("[1f604]"));
    }

    /** The match id is the date (8) then the line (3); a short one asks for no match and shows the error view. */
    @Test
    public void matchIdSplit() {
        MainActivity main = startApp();
        AnalysisDetailFragment bad = new AnalysisDetailFragment();
        Bundle b = new Bundle();
        b.putString("mt", "2026121");
        bad.setArguments(b);
        main.pushFragment(bad);
        waitFor("the analysis to give up", () -> bad.loadingView != null && bad.loadingView.getVisibility() == View.GONE);
        assertEquals("", bad.matchDate);
        assertEquals(0, bad.matchNumber);
        assertNull(bad.match);
        assertNull(bad.pages);
    }
}
