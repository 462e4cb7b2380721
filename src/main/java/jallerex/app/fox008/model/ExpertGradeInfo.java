/*
 * Carries one expert's statistics as a plain serializable bean: overall figures, parallel sets
 * suffixed 7, 30, 7rt and 30rt, current and previous sort positions, and the string nxn. Nothing
 * is computed here; each getter returns its field and each setter overwrites it, so whatever fills
 * the object decides how the sets relate. The mix of boxed and primitive types matters to callers:
 * boxed Double fields read as null until set, while primitive fields read as 0 or 0.0. That means
 * an unset value and a real zero can be told apart only for the boxed fields.
 */
package jallerex.app.fox008.model;

import java.io.Serializable;

public class ExpertGradeInfo implements Serializable {
	/**
	 * Fixed serialization id; if it changes, instances serialized under the old id can no longer
	 * be read back into this class.
	 */
	private static final long serialVersionUID = -2499554033864518583L;
	/**
	 * totalPrize, winLv, prizeLv, winLv30, prizeLv30 and totalPrize30 are boxed but are set
	 * through primitive-double setters, so they read null until first set and cannot be reset to
	 * null afterwards.
	 */
	private Double totalPrize;// 获取奖金
	private Double winLv;// 胜率

	private Double prizeLv;// 盈利率
	private long id;// 专家id
	/**
	 * winLv7 and prizeLv7 are primitive, so they read 0.0 before being set, unlike winLv30 and
	 * prizeLv30, which read null.
	 */
	private double winLv7;// 7天胜率
	private double prizeLv7;// 7天盈利率
	private Double winLv30;// 30天胜率
	private Double prizeLv30;// 30天盈利率
	/**
	 * winLv7rt is boxed and set through a primitive setter, while prizeLv7rt has a Double setter
	 * and so can be put back to null.
	 */
	private Double winLv7rt;
	private Double prizeLv7rt;// 7天盈利率
	private double totalPrize7;
	private double totalPrize7rt;
	private Double totalPrize30;
	private int totalNums7;
	private int totalNums30;
	private int totalNums7rt;
	private long totalWonNums7;
	private long totalWonNums30;
	private long totalWonNums7rt;
	private long alwayWonDays7;
	private long alwayWonDays30;
	private long totalZouNums7;
	private long totalZouNums30;
	private long totalAlwayWonDays;
	private long alwayWonDays;
	/**
	 * 累计中奖场次
	 */
	private long totalWonNums;
	/**
	 * 累计推荐数
	 */
	private int totalNums;
	private int totalNums30rt;
	private long totalWonNums30rt;
	private long alwayWonDays30rt;
	private long alwayWonDays7rt;
	private long totalZouNums;
	private long totalZouNums30rt;
	private long totalZouNums7rt;
	/**
	 * These two are primitive, but their accessors use Double: the getters box the value and never
	 * return null, and the setters unbox their argument, so passing null throws
	 * NullPointerException.
	 */
	private double winLv30rt;
	private double prizeLv30rt;
	/**
	 * 竞猜排名 用来显示上一次的排名HomeAty用
	 */
	private int lastSort;
	private int lastSort7;
	private int lastSort30;
	/**
	 * sort, sort7 and sort30 pair with lastSort, lastSort7 and lastSort30; all default to 0 when
	 * never set, so 0 cannot be told apart from a position that was never supplied.
	 */
	private int sort;
	private int sort7;
	private int sort30;
	private String nxn;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public Double getTotalPrize() {
		return totalPrize;
	}

	/**
	 * Autoboxes the primitive argument, so after this call the field is always non-null.
	 */
	public void setTotalPrize(double d) {
		totalPrize = d;
	}

	public Double getWinLv() {
		return winLv;
	}

	public void setWinLv(double d) {
		winLv = d;
	}

	public Double getPrizeLv() {
		return prizeLv;
	}

	public void setPrizeLv(double d) {
		prizeLv = d;
	}

	public double getWinLv7() {
		return winLv7;
	}

	public void setWinLv7(double d) {
		winLv7 = d;
	}

	public double getPrizeLv7() {
		return prizeLv7;
	}

	public void setPrizeLv7(double d) {
		prizeLv7 = d;
	}

	public Double getWinLv30() {
		return winLv30;
	}

	public void setWinLv30(double d) {
		winLv30 = d;
	}

	public Double getPrizeLv30() {
		return prizeLv30;
	}

	public void setPrizeLv30(double d) {
		prizeLv30 = d;
	}

	public Double getWinLv7rt() {
		return winLv7rt;
	}

	public void setWinLv7rt(double d) {
		winLv7rt = d;
	}

	public Double getPrizeLv7rt() {
		return prizeLv7rt;
	}

	/**
	 * Stores the argument as given, null included.
	 */
	public void setPrizeLv7rt(Double prizeLv7rt) {
		this.prizeLv7rt = prizeLv7rt;
	}

	public double getTotalPrize7() {
		return totalPrize7;
	}

	public void setTotalPrize7(double totalPrize7) {
		this.totalPrize7 = totalPrize7;
	}

	public Double getTotalPrize30() {
		return totalPrize30;
	}

	public void setTotalPrize30(double d) {
		totalPrize30 = d;
	}

	public double getTotalPrize7rt() {
		return totalPrize7rt;
	}

	public void setTotalPrize7rt(double totalPrize7rt) {
		this.totalPrize7rt = totalPrize7rt;
	}

	public int getTotalNums() {
		return totalNums;
	}

	public void setTotalNums(int totalNums) {
		this.totalNums = totalNums;
	}

	public int getTotalNums7() {
		return totalNums7;
	}

	public void setTotalNums7(int totalNums7) {
		this.totalNums7 = totalNums7;
	}

	public int getTotalNums30() {
		return totalNums30;
	}

	public void setTotalNums30(int totalNums30) {
		this.totalNums30 = totalNums30;
	}

	public int getTotalNums7rt() {
		return totalNums7rt;
	}

	public void setTotalNums7rt(int totalNums7rt) {
		this.totalNums7rt = totalNums7rt;
	}

	public long getTotalWonNums() {
		return totalWonNums;
	}

	public void setTotalWonNums(long totalWonNums) {
		this.totalWonNums = totalWonNums;
	}

	public long getTotalWonNums7() {
		return totalWonNums7;
	}

	public void setTotalWonNums7(long totalWonNums7) {
		this.totalWonNums7 = totalWonNums7;
	}

	public long getTotalWonNums30() {
		return totalWonNums30;
	}

	public void setTotalWonNums30(long totalWonNums30) {
		this.totalWonNums30 = totalWonNums30;
	}

	public long getTotalWonNums7rt() {
		return totalWonNums7rt;
	}

	/**
	 * The Integer argument is unboxed and widened into the long field; a null argument throws
	 * NullPointerException.
	 */
	public void setTotalWonNums7rt(Integer totalWonNums7rt) {
		this.totalWonNums7rt = totalWonNums7rt;
	}

	public long getAlwayWonDays() {
		return alwayWonDays;
	}

	public void setAlwayWonDays(long alwayWonDays) {
		this.alwayWonDays = alwayWonDays;
	}

	public long getTotalAlwayWonDays() {
		return totalAlwayWonDays;
	}

	public void setTotalAlwayWonDays(long totalAlwayWonDays) {
		this.totalAlwayWonDays = totalAlwayWonDays;
	}

	public long getAlwayWonDays7() {
		return alwayWonDays7;
	}

	public void setAlwayWonDays7(long alwayWonDays7) {
		this.alwayWonDays7 = alwayWonDays7;
	}

	public long getAlwayWonDays30() {
		return alwayWonDays30;
	}

	public void setAlwayWonDays30(long alwayWonDays30) {
		this.alwayWonDays30 = alwayWonDays30;
	}

	public long getTotalZouNums() {
		return totalZouNums;
	}

	public void setTotalZouNums(long totalZouNums) {
		this.totalZouNums = totalZouNums;
	}

	public long getTotalZouNums7() {
		return totalZouNums7;
	}

	public void setTotalZouNums7(long totalZouNums7) {
		this.totalZouNums7 = totalZouNums7;
	}

	public long getTotalZouNums30() {
		return totalZouNums30;
	}

	public void setTotalZouNums30(long totalZouNums30) {
		this.totalZouNums30 = totalZouNums30;
	}

	public int getTotalNums30rt() {
		return totalNums30rt;
	}

	public void setTotalNums30rt(int totalNums30rt) {
		this.totalNums30rt = totalNums30rt;
	}

	public long getTotalWonNums30rt() {
		return totalWonNums30rt;
	}

	public void setTotalWonNums30rt(long totalWonNums30rt) {
		this.totalWonNums30rt = totalWonNums30rt;
	}

	public long getAlwayWonDays7rt() {
		return alwayWonDays7rt;
	}

	public void setAlwayWonDays7rt(long alwayWonDays7rt) {
		this.alwayWonDays7rt = alwayWonDays7rt;
	}

	public long getAlwayWonDays30rt() {
		return alwayWonDays30rt;
	}

	public void setAlwayWonDays30rt(long alwayWonDays30rt) {
		this.alwayWonDays30rt = alwayWonDays30rt;
	}

	public long getTotalZouNums7rt() {
		return totalZouNums7rt;
	}

	public void setTotalZouNums7rt(long totalZouNums7rt) {
		this.totalZouNums7rt = totalZouNums7rt;
	}

	public long getTotalZouNums30rt() {
		return totalZouNums30rt;
	}

	public void setTotalZouNums30rt(long totalZouNums30rt) {
		this.totalZouNums30rt = totalZouNums30rt;
	}

	/**
	 * Boxes the primitive field on each call; a field never set yields 0.0, not null.
	 */
	public Double getWinLv30rt() {
		return winLv30rt;
	}

	/**
	 * Unboxes into the primitive field; null throws NullPointerException, and the same holds for
	 * setPrizeLv30rt.
	 */
	public void setWinLv30rt(Double winLv30rt) {
		this.winLv30rt = winLv30rt;
	}

	public Double getPrizeLv30rt() {
		return prizeLv30rt;
	}

	public void setPrizeLv30rt(Double prizeLv30rt) {
		this.prizeLv30rt = prizeLv30rt;
	}

	public int getLastSort() {
		return lastSort;
	}

	public void setLastSort(int lastSort) {
		this.lastSort = lastSort;
	}

	public int getLastSort7() {
		return lastSort7;
	}

	public void setLastSort7(int lastSort7) {
		this.lastSort7 = lastSort7;
	}

	public int getLastSort30() {
		return lastSort30;
	}

	public void setLastSort30(int lastSort30) {
		this.lastSort30 = lastSort30;
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public int getSort7() {
		return sort7;
	}

	public void setSort7(int sort7) {
		this.sort7 = sort7;
	}

	public int getSort30() {
		return sort30;
	}

	public void setSort30(int sort30) {
		this.sort30 = sort30;
	}

	public String getNxn() {
		return nxn;
	}

	public void setNxn(String nxn) {
		this.nxn = nxn;
	}

}
