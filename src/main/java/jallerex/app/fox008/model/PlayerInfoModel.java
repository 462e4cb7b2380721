/*
 * Serializable holder for a player's rating data: a string map, an array of PlayerRatingMatch rows
 * and an untyped ff_result array.
 */
package jallerex.app.fox008.model;

import java.io.Serializable;
import java.util.Map;

public class PlayerInfoModel implements Serializable {

    private static final long serialVersionUID = 259659019033836823L;

    private Map<String, String> ratingMap;

    private PlayerRatingMatch[] ratingList;

    private Object[] ff_result;

    public Map<String, String> getRatingMap() {
        return ratingMap;
    }

    public void setRatingMap(Map<String, String> ratingMap) {
        this.ratingMap = ratingMap;
    }

    /**
     * Returns the stored array itself, so a caller's changes to its elements show up in this
     * model; getRatingList behaves the same way.
     */
    public Object[] getFf_result() {
        return ff_result;
    }

    public void setFf_result(Object[] ff_result) {
        this.ff_result = ff_result;
    }

    public PlayerRatingMatch[] getRatingList() {
        return ratingList;
    }

    public void setRatingList(PlayerRatingMatch[] ratingList) {
        this.ratingList = ratingList;
    }

}
