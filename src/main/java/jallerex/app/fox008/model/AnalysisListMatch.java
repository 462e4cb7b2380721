/*
 * Carries one match for the analysis list: identifiers, team names and logos, kickoff text and
 * time, summary info strings, handicap rows and an attached advertisement. Most fields are plain
 * properties; getGroupName derives a heading from the kickoff text mt, while viewGroupName and
 * listCache are slots the caller fills and reads back. Several fields, such as s, h5, g5, yp and
 * pv, have getters but no setters here.
 */
package jallerex.app.fox008.model;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import jallerex.app.fox008.util.ViewUtil;

/**
 * 用于数据分析列表中用到的对阵数据
 * 
 */
public class AnalysisListMatch implements Serializable {
	private static final long serialVersionUID = -730968524680804231L;

	/**
	 * Two play type constants, not referred to anywhere else in this class.
	 */
	public static enum playType {
		SPF, RQSPF
	}

	private String matchKey;

	private String gid;
	private String gameName;// 赛事名称

	/**
	 * Kickoff text read by getGroupName, expected as month, day and time without a year, for
	 * example "05月12日 07:30".
	 */
	private String mt;// 比赛时间文本
	private long matchTime;
	private String sc;
	private String sn;

	private String hid;
	private String hn;

	private String gn;

	private String mwk;

	private String gcInfo;
	private String hcInfo;
	private String aopInfo;
	private String h5Info;
	private String g5Info;
	private String h20Info;
	private String g20Info;
	private String pk;
	private int mid;

	public String getMatchKey() {
		return matchKey;
	}

	public void setMatchKey(String matchKey) {
		this.matchKey = matchKey;
	}

	private String homeTeamLogo;
	private String guestTeamLogo;

	public String getHomeTeamLogo() {
		return homeTeamLogo;
	}

	public void setHomeTeamLogo(String homeTeamLogo) {
		this.homeTeamLogo = homeTeamLogo;
	}

	public String getGuestTeamLogo() {
		return guestTeamLogo;
	}

	public void setGuestTeamLogo(String guestTeamLogo) {
		this.guestTeamLogo = guestTeamLogo;
	}

	public String getHomeTeamName() {
		return homeTeamName;
	}

	public void setHomeTeamName(String homeTeamName) {
		this.homeTeamName = homeTeamName;
	}

	public String getGuestTeamName() {
		return guestTeamName;
	}

	public void setGuestTeamName(String guestTeamName) {
		this.guestTeamName = guestTeamName;
	}

	private String homeTeamName;
	private String guestTeamName;

	/**
	 * s, h5 and g5 have getters but no setters in this class, so they stay null unless filled from
	 * outside its methods.
	 */
	private Float[] s;
	private int[] h5;
	private int[] g5;

	/**
	 * Advertisement attached to this entry through setAd.
	 */
	private Advertisement ad;
	private List<YapanDto> yp;
	private Object listCache;
	private String viewGroupName;
	private float maxSP;

	public String getGameName() {
		return gameName;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public long getMatchTime() {
		return matchTime;
	}

	public void setMatchTime(long matchTime) {
		this.matchTime = matchTime;
	}

	public int[] getH5() {
		return h5;
	}

	public int[] getG5() {
		return g5;
	}

	public String getGid() {
		return gid;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public String getHn() {
		return hn;
	}

	public void setHn(String hn) {
		this.hn = hn;
	}

	public String getGn() {
		return gn;
	}

	public void setGn(String gn) {
		this.gn = gn;
	}

	public String getHid() {
		return hid;
	}

	public void setHid(String hid) {
		this.hid = hid;
	}

	public String getSc() {
		return sc;
	}

	public void setSc(String sc) {
		this.sc = sc;
	}

	public String getSn() {
		return sn;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	public Float[] getS() {
		return s;
	}

	public String getMt() {
		return mt;
	}

	public void setMt(String mt) {
		this.mt = mt;
	}

	public String getMwk() {
		return mwk;
	}

	public void setMwk(String mwk) {
		this.mwk = mwk;
	}

	/**
	 * 获取分组名称
	 */
	public String getGroupName() {
		Calendar cal = Calendar.getInstance();
		String date = getMt();
		// mt carries no year, so the current year from the system clock is prepended before
		// parsing.
		String year = cal.get(Calendar.YEAR) + "";
		String groupName = "";
		DateFormat df = new SimpleDateFormat("yyyy年MM月dd日 hh:mm");
		try {
			// For mt "05月12日 07:30" the parsed string is the current year followed by "年05月12日
			// 07:30", and formatWeekday turns that date into the group prefix.
			Date d = df.parse(year + "年" + date);
			groupName = ViewUtil.formatWeekday(d);
		} catch (ParseException e) {
			// On a parse failure the trace is printed and groupName stays empty, so the result
			// starts with a space.
			e.printStackTrace();
		}
		String mt = getMt();
		String ss;
		// Keeps only the text after the first space, "07:30" in the example; with no space, or a
		// space only at index 0, the whole mt is used, and mt must be non-null.
		if (mt.indexOf(" ") > 0) {
			String[] s;
			s = mt.split(" ");
			ss = s[1];
		} else
			ss = mt;

		return groupName + " " + ss;
	}

	/**
	 * Unlike getGroupName, this name is only stored and returned, never derived.
	 */
	public void setViewGroupName(String name) {
		this.viewGroupName = name;
	}

	public String getViewGroupName() {
		return this.viewGroupName;
	}

	private String mk;

	public String getMk() {
		return this.mk;
	}

	public void setMk(String mk) {
		this.mk = mk;
	}

	public Object getListCache() {
		return this.listCache;
	}

	/**
	 * Object kept for the caller; this class never reads it.
	 */
	public void setListCache(Object lc) {
		this.listCache = lc;
	}

	/**
	 * 盘口对象
	 */
	public List<YapanDto> getYp() {
		return this.yp;
	}

	public Advertisement getAd() {
		return ad;
	}

	public void setAd(Advertisement ad) {
		this.ad = ad;
	}

	public String getH5Info() {
		return this.h5Info;
	}

	public String getG5Info() {
		return this.g5Info;
	}

	public String getPk() {
		return this.pk;
	}

	public String getHcInfo() {
		return this.hcInfo;
	}

	public String getAopInfo() {
		return this.aopInfo;
	}

	public String getGcInfo() {
		return this.gcInfo;
	}

	public String getH20Info() {
		return this.h20Info;
	}

	public String getG20Info() {
		return this.g20Info;
	}

	public Float getPv() {
		return this.pv;
	}

	private Float pv;

	/**
	 * Static accessor for the serialization id, the same for every instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public int getMid() {
		return this.mid;
	}
}
