/*
 * Serializable data holder for one recommendation with title, times, text and sponsor name, plus
 * an array of SPMatch entries. Each SPMatch names a match id, a play type, an array of float
 * values and a MatchInfo. MatchInfo carries the game name, the week, finished and begin flags and
 * two TeamInfo objects that each hold a team name. The object graph is filled field by field
 * through getters and setters, and nothing is checked or derived. The nested classes are inner,
 * not static, so each needs an enclosing TJMatch instance.
 */
package jallerex.app.fox008.model;

import java.io.Serializable;

public class TJMatch implements Serializable {
	private static final long serialVersionUID = -6159827673494775362L;
	/**
	 * The field is spelled Id with a capital letter, while the accessors are getId and setId.
	 * setId can assign it without this because the parameter name id does not shadow it.
	 */
	private Integer Id;
	private String title;
	private String addTime;
	private String content;
	private String reason;
	private String sponsorName;
	private String lastMatchTime;
	/**
	 * The array is stored and returned by reference, so changing its elements from outside changes
	 * this object.
	 */
	private SPMatch[] recommendContentDtoList;

	public Integer getId() {
		return Id;
	}

	public void setId(Integer id) {
		Id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAddTime() {
		return addTime;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public String getSponsorName() {
		return sponsorName;
	}

	public void setSponsorName(String sponsorName) {
		this.sponsorName = sponsorName;
	}

	public String getLastMatchTime() {
		return lastMatchTime;
	}

	public void setLastMatchTime(String lastMatchTime) {
		this.lastMatchTime = lastMatchTime;
	}

	public SPMatch[] getRecommendContentDtoList() {
		return recommendContentDtoList;
	}

	public void setRecommendContentDtoList(SPMatch[] recommendContentDtoList) {
		this.recommendContentDtoList = recommendContentDtoList;
	}

	/**
	 * Because this is an inner class, each instance holds a hidden reference to its TJMatch. Since
	 * TJMatch is Serializable, serializing an SPMatch also writes the enclosing TJMatch.
	 */
	public class SPMatch implements Serializable {
		private static final long serialVersionUID = 8921000969698909015L;
		private int matchId;
		private String playType;
		private float[] sp;
		private MatchInfo match;
		/**
		 * value is a boxed Integer, so an unset value is null rather than 0, and unboxing it into
		 * an int would throw NullPointerException.
		 */
		private Integer value;

		public int getMatchId() {
			return matchId;
		}

		public void setMatchId(int matchId) {
			this.matchId = matchId;
		}

		public String getPlayType() {
			return playType;
		}

		public void setPlayType(String playType) {
			this.playType = playType;
		}

		public float[] getSp() {
			return sp;
		}

		public void setSp(float[] sp) {
			this.sp = sp;
		}

		public MatchInfo getMatch() {
			return match;
		}

		public void setMatch(MatchInfo match) {
			this.match = match;
		}

		public Integer getValue() {
			return value;
		}

		public void setValue(Integer value) {
			this.value = value;
		}

	}

	public class TeamInfo implements Serializable {

		private static final long serialVersionUID = -334594231705015012L;
		private String name;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}
	}

	public class MatchInfo implements Serializable {
		private static final long serialVersionUID = 1147092319738630683L;
		private String gameName;
		private String week;
		private boolean finished;
		private boolean begin;
		private TeamInfo guestTeam;
		private TeamInfo homeTeam;

		public String getGameName() {
			return gameName;
		}

		public void setGameName(String gameName) {
			this.gameName = gameName;
		}

		public String getWeek() {
			return week;
		}

		public void setWeek(String week) {
			this.week = week;
		}

		/**
		 * The boolean getters are named getFinished and getBegin rather than isFinished and
		 * isBegin.
		 */
		public boolean getFinished() {
			return finished;
		}

		public void setFinished(boolean finished) {
			this.finished = finished;
		}

		public boolean getBegin() {
			return begin;
		}

		public void setBegin(boolean begin) {
			this.begin = begin;
		}

		public TeamInfo getGuestTeam() {
			return guestTeam;
		}

		public void setGuestTeam(TeamInfo guestTeam) {
			this.guestTeam = guestTeam;
		}

		public TeamInfo getHomeTeam() {
			return homeTeam;
		}

		public void setHomeTeam(TeamInfo homeTeam) {
			this.homeTeam = homeTeam;
		}

	}
}
