package jallerex.app.fox008.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the user's guess history (902).
 */
public class GuessIntegralModel implements Serializable {

    private static final long serialVersionUID = -5573068491342250812L;

    private List<GuessDetail> list;

    public List<GuessDetail> getList() {
        return list;
    }
}
