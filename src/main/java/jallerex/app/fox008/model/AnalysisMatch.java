/*
 * Plain data holder for one match's analysis: team names, images, ranks and colour as text, flags
 * for which reports exist, tip texts for each team, and six MatchHisResult records that pair home
 * and guest over three sets of past matches. Every member is a getter with no setter or logic, so
 * each value is exactly as it was filled in when the object was built. Tips and MatchHisResult
 * also implement Serializable, which Java serialization of this object requires of its field
 * values.
 */
package jallerex.app.fox008.model;

import java.io.Serializable;
import java.util.List;

/**
 * Header and intelligence data of one match on the analysis detail page (the "result" of 602).
 * Field names are the JSON keys.
 */
public class AnalysisMatch implements Serializable {

    /**
     * Fixed stream version; changing it makes instances serialized earlier fail to read back with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 3620145871042235519L;

    private String homeName;
    private String guestName;
    private String homeImg;
    private String guestImg;
    private String matchName;
    private String matchTime;
    private String gameColor;
    private String matchKey;
    /**
     * Ranks are held as text, so a caller must parse them before comparing or sorting.
     */
    private String homeOrder;
    private String guestOrder;

    /**
     * [0] technical statistics exist, [1] head-to-head report exists.
     */
    private boolean[] isReportExist;

    private Tips homeTips;
    private Tips guestTips;

    /**
     * Home and guest records for each history set; any of them is null when it was never filled
     * in.
     */
    private MatchHisResult homeTenHisResult;
    private MatchHisResult guestTenHisResult;
    private MatchHisResult homeCrossHisResult;
    private MatchHisResult guestCrossHisResult;
    private MatchHisResult homeRankHisResult;
    private MatchHisResult guestRankHisResult;

    /**
     * Text arrays kept as received; nothing here checks their length or content, so readers must
     * bound their indexes.
     */
    private String[] tenHisGL;
    private String[] crossGL;
    private String[] rankHisGL;
    private String[] capacityGL;
    private String[] team_state;
    /**
     * Each row is a separate array, so rows can differ in length or be null; nothing here checks
     * them.
     */
    private String[][] team_ff;

    /**
     * Each element is its own String array, and both lists are handed out by reference, not
     * copied.
     */
    private List<String[]> standardCurveRegionList;
    private List<String[]> asiaCurveRegionRegionList;

    public String getHomeName() {
        return homeName;
    }

    public String getGuestName() {
        return guestName;
    }

    public String getHomeImg() {
        return homeImg;
    }

    public String getGuestImg() {
        return guestImg;
    }

    public String getMatchName() {
        return matchName;
    }

    public String getMatchTime() {
        return matchTime;
    }

    public String getGameColor() {
        return gameColor;
    }

    public String getMatchKey() {
        return matchKey;
    }

    public String getHomeOrder() {
        return homeOrder;
    }

    public String getGuestOrder() {
        return guestOrder;
    }

    /**
     * Returns the array itself, so a caller's writes change this object; nothing checks that it
     * holds two entries before index 1 is read.
     */
    public boolean[] getIsReportExist() {
        return isReportExist;
    }

    public Tips getHomeTips() {
        return homeTips;
    }

    public Tips getGuestTips() {
        return guestTips;
    }

    public MatchHisResult getHomeTenHisResult() {
        return homeTenHisResult;
    }

    public MatchHisResult getGuestTenHisResult() {
        return guestTenHisResult;
    }

    public MatchHisResult getHomeCrossHisResult() {
        return homeCrossHisResult;
    }

    public MatchHisResult getGuestCrossHisResult() {
        return guestCrossHisResult;
    }

    public MatchHisResult getHomeRankHisResult() {
        return homeRankHisResult;
    }

    public MatchHisResult getGuestRankHisResult() {
        return guestRankHisResult;
    }

    public String[] getTenHisGL() {
        return tenHisGL;
    }

    public String[] getCrossGL() {
        return crossGL;
    }

    public String[] getRankHisGL() {
        return rankHisGL;
    }

    public String[] getCapacityGL() {
        return capacityGL;
    }

    public String[] getTeam_state() {
        return team_state;
    }

    public String[][] getTeam_ff() {
        return team_ff;
    }

    public List<String[]> getStandardCurveRegionList() {
        return standardCurveRegionList;
    }

    public List<String[]> getAsiaCurveRegionRegionList() {
        return asiaCurveRegionRegionList;
    }

    /**
     * The text blocks shown for one team on the intelligence page, one paragraph per entry.
     */
    public static class Tips implements Serializable {

        /**
         * Tips has its own version number, separate from the outer class's.
         */
        private static final long serialVersionUID = -2905713126486925104L;

        /**
         * Each array is null when the block is absent, and each getter returns the array itself.
         */
        private String[] capabilityAnalysis;
        private String[] dataAnalysis;
        private String[] exchangeData;

        public String[] getCapabilityAnalysis() {
            return capabilityAnalysis;
        }

        public String[] getDataAnalysis() {
            return dataAnalysis;
        }

        public String[] getExchangeData() {
            return exchangeData;
        }
    }
}
