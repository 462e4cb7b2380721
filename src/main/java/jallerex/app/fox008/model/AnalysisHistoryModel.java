/*
 * Holds history tables as nested string lists, a two-dimensional cross array and a JiFenDto list;
 * the fields are read through getters and have no setters in this class.
 */
package jallerex.app.fox008.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AnalysisHistoryModel implements Serializable {
	private static final long serialVersionUID = -7796776701355488885L;
	String[][] cross;
	List<JiFenDto> jifenList;
	List<List<String>> guestFuture;
	List<List<String>> guest;
	List<List<String>> homeFuture;
	List<List<String>> home;

	public List<List<String>> getGuest() {
		return guest;
	}

	public String[][] getCross() {
		return cross;
	}

	/**
	 * Copies cross row by row into new lists, keeping each row's own length; cross must be
	 * non-null, and changing the result leaves the array untouched.
	 */
	public List<List<String>> getCrossList() {
		List<List<String>> list = new ArrayList<List<String>>();
		for (int i = 0; i < cross.length; i++) {
			List<String> t = new ArrayList<String>();
			for (int j = 0; j < cross[i].length; j++) {
				t.add(cross[i][j]);
			}
			list.add(t);
		}
		return list;
	}

	public List<List<String>> getHomeFuture() {
		return homeFuture;
	}

	public List<List<String>> getGuestFuture() {
		return guestFuture;
	}

	public List<List<String>> getHome() {
		return home;
	}

	public List<JiFenDto> getJifenList() {
		return jifenList;
	}
}
