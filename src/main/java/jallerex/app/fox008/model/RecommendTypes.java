/*
 * A recommend type with chosen and selectable flags; it has getters only, so its fields read null
 * and false unless filled from outside.
 */
package jallerex.app.fox008.model;

public class RecommendTypes {

    private String recommendType;
    private boolean choosed;
    private boolean canChoose;

    public boolean isChoosed() {
        return choosed;
    }
    public String getRecommendType() {
        return recommendType;
    }
    public boolean isCanChoose() {
        return canChoose;
    }
}
