/*
 * Holds statistics for one match: game and time strings, team names and scores, per-stat float
 * arrays, pass and area counts, a point map and a grid of players. Only hn and gn have setters;
 * every other field is read through a getter and is not set by this class's methods. Unlike the
 * other models here, it is not Serializable.
 */
package jallerex.app.fox008.model;

import java.util.HashMap;

public class AnalysisZB {
	private String game;
	private String time;
	private Player[][] playerList;
	private String hn;
	private String gn;
	private int hs;
	private int gs;
	/**
	 * The stat arrays have no fixed length in this class; their layout comes from whatever fills
	 * them.
	 */
	private float[] corners;
	private float[] possess;
	private float[] cross;
	private float[] tackles;
	private float[] fouls;
	private float[] offside;
	private float[] offTarget;
	private float[] onTarget;
	private float[] red;
	private float[] yel;
	private int[] pass;
	private int[] areaPoesses;
	private HashMap<String, Float[][]> pp_point;

	public void setHn(String hn) {
		this.hn = hn;
	}

	public void setGn(String gn) {
		this.gn = gn;
	}

	public int[] getAreaPoesses() {
		return areaPoesses;
	}

	public int[] getPass() {
		return pass;
	}

	public Player[][] getPlayerList() {
		return playerList;
	}

	public HashMap<String, Float[][]> getPp_point() {
		return pp_point;
	}

	public float[] getPossess() {
		return possess;
	}

	public float[] getOnTarget() {
		return onTarget;
	}

	public float[] getOffTarget() {
		return offTarget;
	}

	public float[] getCross() {
		return cross;
	}

	public float[] getCorners() {
		return corners;
	}

	public float[] getTackles() {
		return tackles;
	}

	public float[] getOffside() {
		return offside;
	}

	public float[] getFouls() {
		return fouls;
	}

	public float[] getYel() {
		return yel;
	}

	public float[] getRed() {
		return red;
	}

	public String getHn() {
		return hn;
	}

	public String getGn() {
		return gn;
	}

	public int getHs() {
		return hs;
	}

	public int getGs() {
		return gs;
	}

	public String getGame() {
		return game;
	}

	public String getTime() {
		return time;
	}

	/**
	 * Inner, non-static class, so each Player needs an enclosing AnalysisZB instance; the Integer
	 * fields may be null while the int and float fields default to zero.
	 */
	public class Player {
		public Integer x;
		public Integer y;
		public String dob;
		public String state;
		public Integer height;
		public int weight;
		public int age;
		public float bmi;
		public int pos;
		public String name;
		public int influe;
		public String i;
		public int num;
		public String country;
		public Integer fetchId;
		public String team_name;
		public Integer fetchTeamId;
	}
}
