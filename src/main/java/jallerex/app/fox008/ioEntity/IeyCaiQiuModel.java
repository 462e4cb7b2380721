/*
 * Holds a CaiQiuModel array plus an applied flag, a remaining day count, a long date and an int
 * array. Only the matches have a setter; the other fields are read-only here.
 */
package jallerex.app.fox008.ioEntity;

import java.io.Serializable;
import java.util.ArrayList;

import jallerex.app.fox008.model.game.CaiQiuModel;

public class IeyCaiQiuModel implements Serializable {

	private static final long serialVersionUID = -6213217324398254936L;
	
	private boolean applied;
	private int remainDays;
	private long date;
	private int[] alwayWinInfoArr;
	private CaiQiuModel[] matchs;

	/**
	 * Copies the array into a new ArrayList on each call and returns an empty list when no array
	 * is set, so this getter never returns null.
	 */
	public ArrayList<CaiQiuModel> getMatchs() {
		ArrayList<CaiQiuModel> temp = new ArrayList<CaiQiuModel>();
		if(this.matchs != null) {
			for (CaiQiuModel caiQiuModel : matchs) {
				temp.add(caiQiuModel);
			}
		}
		return temp;
	}

	public void setMatchs(CaiQiuModel[] matchs) {
		this.matchs = matchs;
	}
	
	public int[] getAlwayWinInfoArr() {
		return alwayWinInfoArr;
	}
	
	public boolean isApplied() {
		return applied;
	}

	public int getRemainDays() {
		return remainDays;
	}

	public long getDate() {
		return date;
	}
	
}
