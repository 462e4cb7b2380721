/*
 * Read-only record of one recommendation: its id and texts, the game it belongs to, money amounts
 * as doubles, the settlement state and outcome, and a creation time.
 */
package jallerex.app.fox008.model;

import java.io.Serializable;

/**
 * One recommendation as listed on an expert page or in the user's recommendation messages.
 */
public class RecommendDto implements Serializable {

    private static final long serialVersionUID = 7215894036581734112L;

    private long id;
    private String title;
    private String reason;
    /**
     * "OVER" once the matches are settled.
     */
    private String state;
    private String gameName;
    private String gameColor;
    private String matchKey;
    /**
     * Money values are doubles, so sums of them can carry binary rounding error and should be
     * formatted before they are shown.
     */
    private double webMoney;
    private double maxPrize;
    /**
     * null while not settled.
     */
    private Boolean won;
    /**
     * A primitive boolean, so it reads as false when it was never set.
     */
    private boolean good;
    private long createTime;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getReason() {
        return reason;
    }

    public String getState() {
        return state;
    }

    public String getGameName() {
        return gameName;
    }

    public String getGameColor() {
        return gameColor;
    }

    public String getMatchKey() {
        return matchKey;
    }

    public double getWebMoney() {
        return webMoney;
    }

    public double getMaxPrize() {
        return maxPrize;
    }

    /**
     * Returns the boxed value, so unboxing it into a boolean before settlement throws
     * NullPointerException.
     */
    public Boolean getWon() {
        return won;
    }

    public boolean isGood() {
        return good;
    }

    public long getCreateTime() {
        return createTime;
    }
}
