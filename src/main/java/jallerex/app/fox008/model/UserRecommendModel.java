/*
 * Serializable holder pairing an array of prize messages with an array of trade messages. The
 * setters store the given array references and the getters return them, so callers share one
 * array.
 */
package jallerex.app.fox008.model;

import java.io.Serializable;

public class UserRecommendModel implements Serializable {

	private static final long serialVersionUID = -6995753578141748759L;
	private UserRecommendPrizeDto[] prizeMsgs;
	private UserRecommendTradeDto[] tradeMsgs;
	public UserRecommendPrizeDto[] getPrizeMsgs() {
		return prizeMsgs;
	}
	public void setPrizeMsgs(UserRecommendPrizeDto[] prizeMsgs) {
		this.prizeMsgs = prizeMsgs;
	}
	public UserRecommendTradeDto[] getTradeMsgs() {
		return tradeMsgs;
	}
	public void setTradeMsgs(UserRecommendTradeDto[] tradeMsgs) {
		this.tradeMsgs = tradeMsgs;
	}
	
	
}
