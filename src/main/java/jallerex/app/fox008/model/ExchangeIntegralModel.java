package jallerex.app.fox008.model;

import java.io.Serializable;
import java.util.Map;

/**
 * Points-to-cash exchange table (216): the values of strMap2 are the points of each offer.
 */
public class ExchangeIntegralModel implements Serializable {

    private static final long serialVersionUID = 6841953027736216098L;

    private Map<String, Float> strMap2;

    public Map<String, Float> getStrMap2() {
        return strMap2;
    }
}
