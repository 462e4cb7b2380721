/*
 * Serializable request body for a recommendation: setters fill content, title, reason, amounts,
 * prize bounds and a baseContent string, and getters read them back. The inner BaseContent
 * describes one pick and renders itself as JSON text in square brackets.
 */
package jallerex.app.fox008.model;

import java.io.Serializable;

import jallerex.app.fox008.util.JsonUtils;

public class RecommendDGSend implements Serializable {

    private static final long serialVersionUID = 1458766298037046296L;

    String content;
    String title;
    String reason;
    int webMoney;
    /**
     * Starts as "JCZQ" and keeps that value unless setLotteryType replaces it.
     */
    String lotteryType = "JCZQ";
    String recommendType;
    int cost;
    /**
     * Floats that read 0 until set; nothing here checks that minPrize is at most maxPrize.
     */
    float minPrize;
    float maxPrize;
    /**
     * Plain text that the class never builds, so callers pass the finished string, for example the
     * output of BaseContent.toString.
     */
    String baseContent;

    /**
     * A non-static inner class, so each instance is created through an enclosing RecommendDGSend
     * and holds a reference to it; it has setters but no getters.
     */
    public class BaseContent {
        AnalysisListMatch.playType playType;

        int matchId;

        int value;

        /**
         * 赔率
         */
        float[] sp;

        /**
         * Wraps this object's JSON in square brackets, giving a one-element JSON array such as
         * [{...}].
         */
        @Override
        public String toString() {
            return "[" + JsonUtils.toJson(this) + "]";
        }

        public void setMatchId(int matchId) {
            this.matchId = matchId;
        }

        public void setPlayType(AnalysisListMatch.playType inPlayType) {
            this.playType = inPlayType;
        }

        public void setValue(int value) {
            this.value = value;
        }

        /**
         * Stores the given array reference, so later changes to that array change what toString
         * emits.
         */
        public void setSp(float[] sp) {
            this.sp = sp;
        }
    }

    public void setLotteryType(String lotteryType) {
        this.lotteryType = lotteryType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setWebMoney(int webMoney) {
        this.webMoney = webMoney;
    }

    public void setRecommendType(String recommendType) {
        this.recommendType = recommendType;
    }

    public void setCost(int cost) {
        this.cost = cost;
    }

    public void setMinPrize(float prize) {
        minPrize = prize;
    }

    public void setMaxPrize(float prize) {
        maxPrize = prize;
    }

    public void setBaseContent(String baseContent) {
        this.baseContent = baseContent;
    }

    public String getLotteryType() {
        return lotteryType;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public String getReason() {
        return reason;
    }

    public int getWebMoney() {
        return webMoney;
    }

    public String getRecommendType() {
        return recommendType;
    }

    public int getCost() {
        return cost;
    }

    public float getMinPrize() {
        return minPrize;
    }

    public float getMaxPrize() {
        return maxPrize;
    }

    public String getBaseContent() {
        return baseContent;
    }

}
