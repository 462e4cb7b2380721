/*
 * Describes one match with two separate name pairs, homeName/guestName and
 * homeTeamName/guestTeamName, plus game, handicap and several id values. Only qiutanId and
 * matchKey have setters; the other fields are read-only here and stay null or 0 unless written
 * directly, as Java deserialization does.
 */
package jallerex.app.fox008.model;

import java.io.Serializable;

public class MatchModel implements Serializable {
	private static final long serialVersionUID = 3066092614173565162L;
	int id;
	String homeName;
	String guestName;
	String matchDate;

	public int getId() {
		return id;
	}

	public String getHomeName() {
		return homeName;
	}

	public String getGuestName() {
		return guestName;
	}

	public String getMatchDate() {
		return matchDate;
	}

	public String getGameColor() {
		return gameColor;
	}

	public String getGameName() {
		return gameName;
	}

	public int getHandicap() {
		return handicap;
	}

	public String getHomeTeamName() {
		return homeTeamName;
	}

	public String getGuestTeamName() {
		return guestTeamName;
	}

	public String getMatchId() {
		return matchId;
	}

	public String getQiutanId() {
		return qiutanId;
	}

	String gameColor;
	String gameName;
	int handicap;
	String homeTeamName;
	String guestTeamName;
	String matchId;
	String qiutanId;
	String matchKey;

	public void setQiutanId(String qiutanId) {
		this.qiutanId = qiutanId;
	}

	public String getMatchKey() {
		return matchKey;
	}

	public void setMatchKey(String matchKey) {
		this.matchKey = matchKey;
	}

}
