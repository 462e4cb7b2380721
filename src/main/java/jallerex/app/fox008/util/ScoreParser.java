/*
 * Turns a score such as "3:1" into a Double, with the first side as the integer part and the
 * second as the fraction.
 */
package jallerex.app.fox008.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ScoreParser {
    public static Double parseScore(String lastScore) {
        String[] scores = lastScore.split(":");
        String score1 = firstNumber(scores[0]);
        String score2 = firstNumber(scores[1]);
        // Example: "3:1" gives 3.1. "3(p):1" fails isDigits on the left side, so the result is
        // -3.1. Input without a colon makes scores[1] throw.
        String scoresString = isDigits(scores[0]) && isDigits(scores[1]) ? String
                .format("%s.%s", score1, score2)
                : String.format("-%s.%s", score1, score2);
        Double score = Double.parseDouble(scoresString);
        return score;
    }

    //判断是否为数字
    public static boolean isDigits(String str) {
        Pattern pattern = Pattern.compile("^[0-9]+");
        return pattern.matcher(str).matches();
    }

    //取首个数字
    public static String firstNumber(String src) {
        Pattern pattern = Pattern.compile("[0-9]+");
        Matcher matcher = pattern.matcher(src);
        // If the text has no digit, find fails and group throws IllegalStateException.
        matcher.find();
        return matcher.group();
    }
}
