/*
 * Bundles three parts of one analysis: a Miss pair of string grids, a string array of details, and
 * a Pitch with four strings and two maps of string arrays.
 */
package jallerex.app.fox008.model;

import java.io.Serializable;
import java.util.HashMap;

public class AnalysisDZ implements Serializable {
	private static final long serialVersionUID = 1983979860600285149L;
	Miss miss;
	String[] detail;
	Pitch pitch;

	public Miss getMiss() {
		return miss;
	}

	public void setMiss(Miss miss) {
		this.miss = miss;
	}

	public String[] getDetail() {
		return detail;
	}

	public void setDetail(String[] detail) {
		this.detail = detail;
	}

	public Pitch getPitch() {
		return pitch;
	}

	public void setPitch(Pitch pitch) {
		this.pitch = pitch;
	}

	/**
	 * Pitch and Miss are inner, non-static classes, so each instance keeps its enclosing
	 * AnalysisDZ, which is serialized along with it.
	 */
	public class Pitch implements Serializable {
		private static final long serialVersionUID = -2562946716327696996L;
		public String gp;
		public String hp;
		public String gf;
		public String hf;
		public HashMap<String, String[]> ff;
		public HashMap<String, String[]> pp;
	}

	public class Miss implements Serializable {
		private static final long serialVersionUID = -5926384070620860551L;
		public String[][] hMiss;
		public String[][] gMiss;
	}
}
