package jallerex.app.fox008.model;

import java.io.Serializable;

/**
 * Win / draw / loss record of one team over a set of past matches, with goals scored and
 * conceded.
 */
public class MatchHisResult implements Serializable {

    private static final long serialVersionUID = -4471530862015397741L;

    private double win;
    private double draw;
    private double lose;
    private int goal;
    private int loseGoal;

    public double getWin() {
        return win;
    }

    public double getDraw() {
        return draw;
    }

    public double getLose() {
        return lose;
    }

    public int getGoal() {
        return goal;
    }

    public int getLoseGoal() {
        return loseGoal;
    }
}
