/*
 * Holds odds rows plus a detail map, and on the first getOddsList call appends to each row whether
 * the map has a key equal to that row's second column.
 */
package jallerex.app.fox008.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class AnalysisPL implements Serializable {

	private static final long serialVersionUID = -8423521547666674307L;
	boolean isInit;
	String LowPLCompany;
	String TopPLCompany;
	HashMap<String, ArrayList<String[]>> detail;
	ArrayList<ArrayList<String>> oddsList;

	public ArrayList<ArrayList<String>> getOddsList() {
		// isInit makes the marking run once per instance; because it is serialized, a restored
		// copy is not marked again, and rows set later stay unmarked.
		if (!isInit) {
			insertCheck();
			isInit = true;
		}
		return oddsList;
	}

	public void setOddsList(ArrayList<ArrayList<String>> oddsList) {
		this.oddsList = oddsList;
	}

	public HashMap<String, ArrayList<String[]>> getDetail() {
		return detail;
	}

	public void setDetail(HashMap<String, ArrayList<String[]>> detail) {
		this.detail = detail;
	}

	/** Appends "true" or "false" to each odds row depending on whether its second column has a detail entry. */
	public void insertCheck() {
		ArrayList<String> l = new ArrayList<String>();
		if (detail != null) {
			for (String key : detail.keySet())
				l.add(key);
		}

		if (oddsList != null)
			for (ArrayList<String> al : oddsList) {
				// Each row needs at least two entries; with keys {"A"}, ["x","A"] becomes
				// ["x","A","true"], and calling this again appends another column.
				if (l.contains(al.get(1)))
					al.add("true");
				else
					al.add("false");
			}
	}

}
