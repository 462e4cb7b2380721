/*
 * Holds one guess while the client works with it. The match, questions, lines, odds and support
 * counts have getters only, while askNum, the two grades, askchange, diffTime and spText have
 * setters for the client to write as the user makes a choice. ZcMatch nests the match and turns
 * its stored kick-off milliseconds into a Date on every call.
 */
package jallerex.app.fox008.model.game;

import java.io.Serializable;
import java.util.Date;

import jallerex.app.fox008.model.TJMatch;

/**
 * One guess (901): a match with a handicap question and an over/under question, their odds, the
 * support counts, and the stake the user is choosing.
 */
public class CaiQiuModel implements Serializable {

    private static final long serialVersionUID = -1693374082219435566L;

    private ZcMatch zcMatch;
    /**
     * 1 = handicap question, 2 = over/under question.
     */
    private int askNum;
    private String ypQuestion;
    private String dxqQuestion;
    /**
     * Boxed so that a missing line stays null; unboxing either one into a float while it is null
     * throws NullPointerException.
     */
    private Float pankou;
    private Float dxq;
    /**
     * Plain doubles that read as 0 when never set.
     */
    private double sp1;
    private double sp2;
    /**
     * The setters store any long as given, with no range check, so zero or negative values are
     * kept.
     */
    private long askGrade1;
    private long askGrade2;
    /**
     * 1 = 能 (can), 2 = 不能 (cannot).
     */
    private int askchange;
    /**
     * Counts are ints and read as 0 when the reply has none.
     */
    private int pankouCANSupport;
    private int pankouNOTCANSupport;
    private int dxqCANSupport;
    private int dxqNOTCANSupport;
    /**
     * Milliseconds left until the guess closes; set by the countdown.
     */
    private long diffTime;
    private String spText;

    public ZcMatch getZcMatch() {
        return zcMatch;
    }

    public int getAskNum() {
        return askNum;
    }

    public void setAskNum(int askNum) {
        this.askNum = askNum;
    }

    public String getYpQuestion() {
        return ypQuestion;
    }

    public String getDxqQuestion() {
        return dxqQuestion;
    }

    public Float getPankou() {
        return pankou;
    }

    public Float getDxq() {
        return dxq;
    }

    public double getSp1() {
        return sp1;
    }

    public double getSp2() {
        return sp2;
    }

    public long getAskGrade1() {
        return askGrade1;
    }

    public void setAskGrade1(long askGrade1) {
        this.askGrade1 = askGrade1;
    }

    public long getAskGrade2() {
        return askGrade2;
    }

    public void setAskGrade2(long askGrade2) {
        this.askGrade2 = askGrade2;
    }

    public int getAskchange() {
        return askchange;
    }

    public void setAskchange(int askchange) {
        this.askchange = askchange;
    }

    public int getPankouCANSupport() {
        return pankouCANSupport;
    }

    public int getPankouNOTCANSupport() {
        return pankouNOTCANSupport;
    }

    public int getDxqCANSupport() {
        return dxqCANSupport;
    }

    public int getDxqNOTCANSupport() {
        return dxqNOTCANSupport;
    }

    public void setDiffTime(long diffTime) {
        this.diffTime = diffTime;
    }

    public void setSpText(String spText) {
        this.spText = spText;
    }

    /**
     * The match a guess is about. matchTime is the kick-off in epoch milliseconds.
     */
    public static class ZcMatch implements Serializable {

        private static final long serialVersionUID = 5218402976301684159L;

        private long id;
        private long matchTime;
        private TJMatch.TeamInfo homeTeam;
        private TJMatch.TeamInfo guestTeam;

        public long getId() {
            return id;
        }

        /**
         * Builds a new Date on every call, so changing the returned Date leaves this match
         * unchanged; an unset matchTime of 0 gives the epoch start.
         */
        public Date getMatchTime() {
            return new Date(matchTime);
        }

        public TJMatch.TeamInfo getHomeTeam() {
            return homeTeam;
        }

        public TJMatch.TeamInfo getGuestTeam() {
            return guestTeam;
        }
    }
}
