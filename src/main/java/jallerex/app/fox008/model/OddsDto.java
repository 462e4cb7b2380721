/*
 * Read-only holder in which every value stays a String, so a caller must parse the odds, rates and
 * lengths itself, and any of them may be null.
 */
package jallerex.app.fox008.model;

import java.io.Serializable;

/**
 * Odds summary of one match: the three odds, their rates (percent text) and the bar lengths.
 */
public class OddsDto implements Serializable {

    private static final long serialVersionUID = 5083126409958273152L;

    private String win;
    private String draw;
    private String lose;
    private String winGl;
    private String drawGl;
    private String loseGl;
    /**
     * Bar lengths are text as well; a value that is not a number fails only at the point where a
     * caller parses it.
     */
    private String winLen;
    private String drawLen;
    private String loseLen;

    public String getWin() {
        return win;
    }

    public String getDraw() {
        return draw;
    }

    public String getLose() {
        return lose;
    }

    public String getWinGl() {
        return winGl;
    }

    public String getDrawGl() {
        return drawGl;
    }

    public String getLoseGl() {
        return loseGl;
    }

    public String getWinLen() {
        return winLen;
    }

    public String getDrawLen() {
        return drawLen;
    }

    public String getLoseLen() {
        return loseLen;
    }
}
