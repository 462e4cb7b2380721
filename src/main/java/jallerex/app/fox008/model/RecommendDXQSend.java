package jallerex.app.fox008.model;

import jallerex.app.fox008.util.JsonUtils;

/**
 * Plain holder for an outgoing 大小球 recommendation (315). Nothing is checked or derived, so every
 * value is kept exactly as it was set.
 */
public class RecommendDXQSend {
    String title;
    String reason;
    String recommendType;
    int cost;
    float minPrize, maxPrize;
    DXQContent content;
    DXQContent maxMatch;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setRecommendType(String recommendType) {
        this.recommendType = recommendType;
    }

    public void setCost(int cost) {
        this.cost = cost;
    }

    public void setMinPrize(float minPrize) {
        this.minPrize = minPrize;
    }

    public void setMaxPrize(float maxPrize) {
        this.maxPrize = maxPrize;
    }

    public void setContent(DXQContent content) {
        this.content = content;
    }

    public void setMaxMatch(DXQContent maxMatch) {
        this.maxMatch = maxMatch;
    }

    public String getTitle() {
        return title;
    }

    public String getReason() {
        return reason;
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

    public DXQContent getContent() {
        return content;
    }

    /**
     * DXQContent is a non-static inner class, so each instance is tied to an enclosing
     * RecommendDXQSend and can only be created through one, as outer.new DXQContent().
     */
    public class DXQContent {
        String matchId;
        /**
         * "0" for 大 (over), "1" for 小 (under).
         */
        String value;
        /**
         * Over odds, line, under odds.
         */
        String sp[];

        public void setMatchId(String matchId) {
            this.matchId = matchId;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public void setSp(String[] sp) {
            this.sp = sp;
        }

        @Override
        public String toString() {
            // Rendered as JSON, which is the form the content parameter is sent in.
            return JsonUtils.toJson(this);
        }
    }

}
