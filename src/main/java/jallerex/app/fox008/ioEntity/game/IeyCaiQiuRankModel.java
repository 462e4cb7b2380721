package jallerex.app.fox008.ioEntity.game;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import jallerex.app.fox008.model.game.CaiQiuRankModel;

/**
 * Guess ranking (904): the month list, the overall list, and per user id whether he is an expert
 * and whether the current user follows him.
 */
public class IeyCaiQiuRankModel implements Serializable {

    private static final long serialVersionUID = 4127708459310258836L;

    private ArrayList<CaiQiuRankModel> monthRank;
    private ArrayList<CaiQiuRankModel> rank;
    private HashMap<Long, Boolean> expertMap;
    private HashMap<Long, Boolean> followedMap;

    public ArrayList<CaiQiuRankModel> getMonthRank() {
        return monthRank;
    }

    public ArrayList<CaiQiuRankModel> getRank() {
        return rank;
    }

    public HashMap<Long, Boolean> getExpertMap() {
        return expertMap;
    }

    public HashMap<Long, Boolean> getFollowedMap() {
        return followedMap;
    }
}
