/*
 * Serializable holder for one match listing: code, name, colour and time, a home side (Master) and
 * a guest side with a team name, logo and PM string each, plus four SP strings. Every value is
 * kept as a String and moved in and out through setter and getter pairs, with no parsing or
 * checks.
 */
package jallerex.app.fox008.model;

import java.io.Serializable;

public class TodayMatch implements Serializable {
	/**
	 * This serialVersionUID has the same value as the one TJMatch declares. It only has to match
	 * across versions of this class.
	 */
	private static final long serialVersionUID = -6159827673494775362L;
	/**
	 * The fields start with capital letters while the accessors use getX and setX, so tools that
	 * derive property names from the accessors see matchCode, matchName and so on.
	 */
	private String MatchCode;
	private String MatchName;
	private String MatchColor;
	private String MatchTime;
	private String MasterTeam;
	private String MasterLogo;
	private String MasterPM;
	private String GuestTeam;
	private String GuestLogo;
	private String GuestPM;

	public String getMatchCode() {
		return MatchCode;
	}

	public void setMatchCode(String value) {
		this.MatchCode = value;
	}

	public String getMatchName() {
		return MatchName;
	}

	public void setMatchName(String value) {
		this.MatchName = value;
	}

	public String getMatchColor() {
		return MatchColor;
	}

	public void setMatchColor(String value) {
		this.MatchColor = value;
	}

	public String getMatchTime() {
		return MatchTime;
	}

	public void setMatchTime(String value) {
		this.MatchTime = value;
	}

	public String getMasterTeam() {
		return MasterTeam;
	}

	public void setMasterTeam(String value) {
		this.MasterTeam = value;
	}

	public String getMasterLogo() {
		return MasterLogo;
	}

	public void setMasterLogo(String value) {
		this.MasterLogo = value;
	}

	public String getMasterPM() {
		return MasterPM;
	}

	public void setMasterPM(String value) {
		this.MasterPM = value;
	}

	public String getGuestTeam() {
		return GuestTeam;
	}

	public void setGuestTeam(String value) {
		this.GuestTeam = value;
	}

	public String getGuestLogo() {
		return GuestLogo;
	}

	public void setGuestLogo(String value) {
		this.GuestLogo = value;
	}

	public String getGuestPM() {
		return GuestPM;
	}

	public void setGuestPM(String value) {
		this.GuestPM = value;
	}

	/**
	 * The four SP fields are declared after the accessors above. They hold strings, so any numeric
	 * use must parse them first.
	 */
	private String SP;
	private String SP1;
	private String SP2;
	private String SP3;

	public String getSP() {
		return SP;
	}

	public void setSP(String value) {
		this.SP = value;
	}

	public String getSP1() {
		return SP1;
	}

	public void setSP1(String value) {
		this.SP1 = value;
	}

	public String getSP2() {
		return SP2;
	}

	public void setSP2(String value) {
		this.SP2 = value;
	}

	public String getSP3() {
		return SP3;
	}

	public void setSP3(String value) {
		this.SP3 = value;
	}

}
