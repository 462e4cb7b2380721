package jallerex.app.fox008.model;

import java.io.Serializable;
import java.util.List;

/**
 * A sale message of one of the user's recommendations (225): who bought it and the income.
 */
public class UserRecommendTradeDto implements Serializable {

    private static final long serialVersionUID = -7390216638104172455L;

    private long id;
    private double webMoney;
    private RecommendDto recommendDto;
    private List<String> triggerNameList;

    public long getId() {
        return id;
    }

    public double getWebMoney() {
        return webMoney;
    }

    public RecommendDto getRecommendDto() {
        return recommendDto;
    }

    public List<String> getTriggerNameList() {
        return triggerNameList;
    }
}
