package jallerex.app.fox008.model;

import android.view.View;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 比分信息
 */
public class Score {
	private String gameClass;// 类型
	private String gameColor;// 比赛颜色
	private String gameTimeStr;// 比赛时间String
	private String homeName;// 主队名字
	private String guestName;// 客隊名字
	private Date gameStartTime;// 比賽開始時間
	private String homeScore;// 紀錄主隊分數
	private String guestScore;// 紀錄客隊分數
	private String homeHalfScore;// 紀錄主隊半場分數
	private String guestHalScore;// 紀錄客隊半場分數
	private String gameTime;// 紀錄比賽時間
	private String homeYel;// 記錄主隊黄牌数量
	private String guestYel;// 記錄客隊黄牌数量
	private String homeRed;// 記錄主隊紅牌数量
	private String guestRed;// 記錄客隊紅牌数量
	private String gameId;
	private int gameStatic;
	private int homeId;
	private int guestId;
	private String id;// 記錄比賽ID

	/** 持有itemScore的view */
	private View listCache;

	public String getId() {
		return id;
	}

	/**
	 * 返回比赛类型
	 * 
	 * @return gameClass
	 * 
	 */
	public String getGameClass() {
		return gameClass;
	}

	/**
	 * 比赛颜色回传
	 * 
	 * @return gameColor
	 */
	public String getGameColor() {
		return gameColor;
	}

	/**
	 * 比赛时间比分传回
	 * 
	 * @return gameTimeStr
	 */
	public String getGameTimeStr() {
		return gameTimeStr;
	}

	/**
	 * 主队名传回
	 * 
	 * @return homeName
	 */
	public String getHomeName() {
		return homeName;
	}

	/**
	 * 客队名传回
	 * 
	 * @return guestName
	 */
	public String getGuestName() {
		return guestName;
	}

	/**
	 * 比赛开始时间回传
	 * 
	 * @return gameStartTime
	 */
	public Date getGameStartTime() {
		return gameStartTime;
	}

	/**
	 * 主队分数传回
	 * 
	 * @return homeScore
	 */
	public int getHomeScore() {
		// Empty text reads as 0, null throws NullPointerException and non-numeric text throws
		// NumberFormatException. The guest and half-time getters below follow the same rule.
		return homeScore.equals("") ? 0 : Integer.parseInt(homeScore);
	}

	/**
	 * 客队分数传回
	 * 
	 * @return guestScore
	 */
	public int getGuestScore() {
		return guestScore.equals("") ? 0 : Integer.parseInt(guestScore);
	}

	/**
	 * 主队半场分数回传
	 * 
	 * @return homeHalfScore
	 */
	public int getHomeHalfScore() {
		return homeHalfScore.equals("") ? 0 : Integer.parseInt(homeHalfScore);
	}

	/**
	 * 客队半场分数回传
	 * 
	 * @return guestHalScore
	 */
	public int getGuestHalScore() {
		return guestHalScore.equals("") ? 0 : Integer.parseInt(guestHalScore);
	}

	/**
	 * 比赛时间回传
	 * 
	 * @return gameTime
	 */
	public String getGameTime() {
		return gameTime;
	}

	/**
	 * 主队黄牌数回传
	 * 
	 * @return homeYel
	 */
	public String getHomeYel() {
		// Null or empty counts come back as "0", so callers always get non-null text. Unlike the
		// score getters, the value is never checked to be numeric.
		return (homeYel == null || homeYel.equals("")) ? "0" : homeYel;
	}

	/**
	 * 客队黄牌数回传
	 * 
	 * @return guestYel
	 */
	public String getGuestYel() {
		return (guestYel == null || guestYel.equals("")) ? "0" : guestYel;
	}

	/**
	 * 主队红牌数回传
	 * 
	 * @return homeRed
	 */
	public String getHomeRed() {
		return (homeRed == null || homeRed.equals("")) ? "0" : homeRed;
	}

	/**
	 * 客队红牌数回传
	 * 
	 * @return guestRed
	 */
	public String getGuestRed() {
		return (guestRed == null || guestRed.equals("")) ? "0" : guestRed;
	}

	/**
	 * 传回listCache
	 * 
	 * @return listCache
	 */
	public View getListCache() {
		return listCache;
	}

	/**
	 * 建構子
	 * 
	 * @param scoreInfo
	 *            比赛信息字段
	 */

	public Score(String[] scoreInfo) {
		// Fields are read by fixed position and index 1 is skipped. The array needs at least 21
		// entries (indices 0 to 20), or an ArrayIndexOutOfBoundsException is thrown.
		this.id = scoreInfo[0];
		this.gameClass = scoreInfo[2];
		this.gameColor = scoreInfo[3];
		this.gameTimeStr = scoreInfo[4];
		this.homeName = scoreInfo[5];
		this.guestName = scoreInfo[6];
		DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			// A doubled space between date and time is collapsed so the single-space pattern
			// matches. Every pair is replaced, so three spaces still leave two.
			this.gameStartTime = formatter.parse(scoreInfo[7].replace("  ", " "));
		} catch (ParseException e) {
			// An unparsable start time falls back to the moment of construction instead of
			// rejecting the whole record.
			this.gameStartTime = new Date();
		}
		this.homeScore = scoreInfo[8];
		this.guestScore = scoreInfo[9];
		this.homeHalfScore = scoreInfo[10];
		this.guestHalScore = scoreInfo[11];
		this.gameTime = scoreInfo[12];
		this.homeYel = scoreInfo[13];
		this.guestYel = scoreInfo[14];
		this.homeRed = scoreInfo[15];
		this.guestRed = scoreInfo[16];
		this.gameId = scoreInfo[17];
		// These three fields must be integer text. Empty or non-numeric values throw
		// NumberFormatException and abort construction, unlike the score fields, which are kept as
		// text.
		this.gameStatic = Integer.parseInt(scoreInfo[18]);
		this.homeId = Integer.parseInt(scoreInfo[19]);
		this.guestId = Integer.parseInt(scoreInfo[20]);
	}

	/**
	 * 主队Id传回
	 * 
	 * @return homeId
	 */
	public int getHomeId() {
		return homeId;
	}

	/**
	 * 客队Id传回
	 * 
	 * @return guestId
	 */
	public int getGuestId() {
		return guestId;
	}

	/**
	 * 设定listCache
	 * 
	 * @param listCache
	 */
	public void setListCache(View listCache) {
		// The Score holds a strong reference to this view, so the view stays reachable for as long
		// as the Score does.
		this.listCache = listCache;
	}

	/**
	 * 设定gameclass
	 * 
	 * @param gameClass
	 */
	public void setGameClass(String gameClass) {
		this.gameClass = gameClass;
	}

	/**
	 * 设定gamecolor
	 * 
	 * @param gameColor
	 */
	public void setGameColor(String gameColor) {
		this.gameColor = gameColor;
	}

	/**
	 * 设定gametimestr
	 * 
	 * @param gameTimeStr
	 */
	public void setGameTimeStr(String gameTimeStr) {
		this.gameTimeStr = gameTimeStr;
	}

	/**
	 * 设定主队名
	 * 
	 * @param homeName
	 */
	public void setHomeName(String homeName) {
		this.homeName = homeName;
	}

	/**
	 * 设定客队名
	 * 
	 * @param guestName
	 */
	public void setGuestName(String guestName) {
		this.guestName = guestName;
	}

	/**
	 * 设定比赛开始时间
	 * 
	 * @param gameStartTime
	 */
	public void setGameStartTime(Date gameStartTime) {
		this.gameStartTime = gameStartTime;
	}

	/**
	 * 设定主队分数
	 * 
	 * @param homeScore
	 */
	public void setHomeScore(String homeScore) {
		// Scores are stored as raw text and parsed only when read through the int getters, so bad
		// input surfaces there, not here.
		this.homeScore = homeScore;
	}

	/**
	 * 设定客队分数
	 * 
	 * @param guestScore
	 */
	public void setGuestScore(String guestScore) {
		this.guestScore = guestScore;
	}

	/**
	 * 设定主队半场分数
	 * 
	 * @param homeHalfScore
	 */
	public void setHomeHalfScore(String homeHalfScore) {
		this.homeHalfScore = homeHalfScore;
	}

	/**
	 * 设定客队半场分数
	 * 
	 * @param guestHalScore
	 */
	public void setGuestHalScore(String guestHalScore) {
		this.guestHalScore = guestHalScore;
	}

	/**
	 * 设定比赛时间
	 * 
	 * @param gameTime
	 */
	public void setGameTime(String gameTime) {
		this.gameTime = gameTime;
	}

	/**
	 * 设定主队黄牌数
	 * 
	 * @param homeYel
	 */
	public void setHomeYel(String homeYel) {
		this.homeYel = homeYel;
	}

	/**
	 * 设定客队黄牌数
	 * 
	 * @param guestYel
	 */
	public void setGuestYel(String guestYel) {
		this.guestYel = guestYel;
	}

	/**
	 * 设定主队红牌数
	 * 
	 * @param homeRed
	 */
	public void setHomeRed(String homeRed) {
		this.homeRed = homeRed;
	}

	/**
	 * 设定客队红牌数
	 * 
	 * @param guestRed
	 */
	public void setGuestRed(String guestRed) {
		this.guestRed = guestRed;
	}

	/**
	 * 设定主队Id
	 * 
	 * @param homeId
	 */
	public void setHomeId(int homeId) {
		this.homeId = homeId;
	}

	/**
	 * 设定客队Id
	 * 
	 * @param guestId
	 */
	public void setGuestId(int guestId) {
		this.guestId = guestId;
	}

	public String getGameId() {
		return gameId;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public int getGameStatic() {
		return gameStatic;
	}

	public void setGameStatic(int gameStatic) {
		this.gameStatic = gameStatic;
	}
}
