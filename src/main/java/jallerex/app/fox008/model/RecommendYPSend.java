/*
 * Mutable holder for one recommendation to be sent: a stake value, two bet selections, several
 * text fields, money figures and a prize range. Each field is set and read through a plain setter
 * and getter with no checks, so unset references stay null and numbers stay zero. The nested
 * BetItem pairs a match id with an array of boxed floats and prints itself as JSON.
 */
package jallerex.app.fox008.model;

import jallerex.app.fox008.util.JsonUtils;

public class RecommendYPSend {
	int betValue;
	BetItem betItem;
	BetItem maxMatch;
	String yapanDismantle;
	String title;
	String reason;
	int webMoney;
	String recommendType;
	int cost;
	/**
	 * minPrize and maxPrize are separate floats, and no setter checks that min does not exceed
	 * max.
	 */
	float minPrize, maxPrize;
	String recommendCreateWay;

	public void setYapanDismantle(String yapanDismantle) {
		this.yapanDismantle = yapanDismantle;
	}

	public void setBetValue(int betValue) {
		this.betValue = betValue;
	}

	public void setBetItem(BetItem betItem) {
		this.betItem = betItem;
	}

	public void setMaxMatch(BetItem maxMatch) {
		this.maxMatch = maxMatch;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public void setWebMoney(int webMoney) {
		this.webMoney = webMoney;
	}

	public void setRecommendType(String recommendType) {
		this.recommendType = recommendType;
	}

	public void setCost(int cost) {
		this.cost = cost;
	}

	public void setMinPrize(float minPrize) {
		this.minPrize = minPrize;
	}

	public void setMaxPrize(float maxPrize) {
		this.maxPrize = maxPrize;
	}

	public void setRecommendCreateWay(String recommendCreateWay) {
		this.recommendCreateWay = recommendCreateWay;
	}

	public String getYapanDismantle() {
		return yapanDismantle;
	}

	public int getBetValue() {
		return betValue;
	}

	public BetItem getBetItem() {
		return betItem;
	}

	public BetItem getMaxMatch() {
		return maxMatch;
	}

	public String getTitle() {
		return title;
	}

	public String getReason() {
		return reason;
	}

	public int getWebMoney() {
		return webMoney;
	}

	public String getRecommendType() {
		return recommendType;
	}

	public int getCost() {
		return cost;
	}

	public float getMinPrize() {
		return minPrize;
	}

	public float getMaxPrize() {
		return maxPrize;
	}

	public String getRecommendCreateWay() {
		return recommendCreateWay;
	}

	/**
	 * BetItem is an inner (non-static) class, so each instance keeps a reference to an enclosing
	 * RecommendYPSend and must be created through one, as in outer.new BetItem().
	 */
	public class BetItem {
		String matchId;
		/**
		 * The boxed Float elements may be null, unlike a float[]. The setter stores the caller's
		 * array as is, so the caller and this item share one array.
		 */
		Float pankou[];

		public String getMatchId() {
			return matchId;
		}

		public void setMatchId(String matchId) {
			this.matchId = matchId;
		}

		public Float[] getPankou() {
			return pankou;
		}

		public void setPankou(Float[] pankou) {
			this.pankou = pankou;
		}

		@Override
		public String toString() {
			// The text comes from JsonUtils.toJson on this item, not from a hand-built list of the
			// fields.
			return JsonUtils.toJson(this);
		}
	}

}
