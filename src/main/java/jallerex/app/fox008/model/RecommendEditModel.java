/*
 * Serializable data for editing a recommendation: the match, the recommend types on offer, pankou
 * and two boxed prices.
 */
package jallerex.app.fox008.model;

import java.io.Serializable;

public class RecommendEditModel implements Serializable {

    /**
     * match and recommendTypes have getters but no setters in this class.
     */
    private AnalysisListMatch match;
    
    private RecommendTypes[] recommendTypes;

    private String pankou; // 盘口

    /**
     * A boxed Float, so null marks an absent price, and unboxing it to float throws
     * NullPointerException.
     */
    private Float largeSp; // 大球的赔率

    private Float smallSp; // 小球的赔率

    public RecommendTypes[] getRecommendTypes() {
        return recommendTypes;
    }

    public AnalysisListMatch getMatch() {
        return match;
    }

    public String getPankou() {
        return pankou;
    }

    public void setPankou(String pankou) {
        this.pankou = pankou;
    }

    public Float getLargeSp() {
        return largeSp;
    }

    public void setLargeSp(Float largeSp) {
        this.largeSp = largeSp;
    }

    public Float getSmallSp() {
        return smallSp;
    }

    public void setSmallSp(Float smallSp) {
        this.smallSp = smallSp;
    }

}
