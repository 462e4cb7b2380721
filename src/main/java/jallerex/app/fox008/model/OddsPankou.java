package jallerex.app.fox008.model;

/**
 * Asian handicap names: 0 平手, 0.25 平手/半球, 0.5 半球, 0.75 半球/一球,
 * 1 一球, 1.25 一球/球半, 1.5 球半, ... A positive value is a line the home side gives, a negative
 * one a line it receives, which gets the prefix 受让.
 */
public class OddsPankou {

    private static final String[] NUMBERS = { "", "一", "两", "三", "四", "五", "六", "七", "八", "九", "十" };

    /**
     * Returns null when the value is not a multiple of a quarter goal or lies beyond the named
     * range.
     */
    public static String getOkoooName(double pankou) {
        double quarters = Math.abs(pankou) * 4;
        long count = Math.round(quarters);
        if (Math.abs(quarters - count) > 0.001) {
            return null;
        }
        String name;
        if (count % 2 == 0) {
            name = getHalfName(count / 2);
        } else {
            // A quarter line lies between two half-goal lines: 0.75 is 半球/一球.
            String lower = getHalfName(count / 2);
            String upper = getHalfName(count / 2 + 1);
            name = lower == null || upper == null ? null : lower + "/" + upper;
        }
        if (name == null) {
            return null;
        }
        return pankou < 0 && count > 0 ? "受让" + name : name;
    }

    /**
     * Name of a line of the given number of half goals: 0 平手, 1 半球, 2 一球, 3 球半, 4 两球,
     * 5 两球半, ...
     */
    private static String getHalfName(long halves) {
        long goals = halves / 2;
        if (goals >= NUMBERS.length) {
            return null;
        }
        if (halves % 2 == 0) {
            return goals == 0 ? "平手" : NUMBERS[(int) goals] + "球";
        }
        if (goals == 0) {
            return "半球";
        }
        if (goals == 1) {
            return "球半";
        }
        return NUMBERS[(int) goals] + "球半";
    }
}
