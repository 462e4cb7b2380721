/*
 * Read-only holder that pairs a prize message's id and amount with the RecommendDto it refers to;
 * that object is returned itself, not a copy.
 */
package jallerex.app.fox008.model;

import java.io.Serializable;

/**
 * A prize message of one of the user's recommendations (224).
 */
public class UserRecommendPrizeDto implements Serializable {

    private static final long serialVersionUID = 2571460317784502936L;

    private long id;
    private double webMoney;
    private RecommendDto recommendDto;

    public long getId() {
        return id;
    }

    public double getWebMoney() {
        return webMoney;
    }

    public RecommendDto getRecommendDto() {
        return recommendDto;
    }
}
