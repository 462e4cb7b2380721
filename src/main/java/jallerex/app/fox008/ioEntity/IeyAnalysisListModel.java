/*
 * Carries a list of AnalysisListMatch entries, a match date, a list of MatchModel entries and a
 * string-to-string map named pankouMap. The match list can be read as the stored ArrayList or as
 * an array copy. The date has only a getter, so nothing shown here assigns it.
 */
package jallerex.app.fox008.ioEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

import jallerex.app.fox008.model.AnalysisListMatch;
import jallerex.app.fox008.model.MatchModel;

public class IeyAnalysisListModel implements Serializable {

	private static final long serialVersionUID = -6213217324398354936L;
	
	private ArrayList<AnalysisListMatch> match;
	
	private String matchDate;
	
	private ArrayList<MatchModel> matchs;
	
	private Map<String, String> pankouMap;

	public ArrayList<AnalysisListMatch> getResultListByList() {
		return match;
	}
	
	/**
	 * A new array sized to the list is built on each call, so replacing its elements leaves the
	 * stored list unchanged; the list must be set first.
	 */
	public AnalysisListMatch[] getResultList() {
		return match.toArray(new AnalysisListMatch[match.size()]);
	}

	public void setResultList(ArrayList<AnalysisListMatch> results) {
		this.match = results;
	}

	public String getMatchDate() {
		return matchDate;
	}

	public ArrayList<MatchModel> getMatchs() {
		return matchs;
	}

	public void setMatchs(ArrayList<MatchModel> matchs) {
		this.matchs = matchs;
	}

	public Map<String, String> getPankouMap() {
		return pankouMap;
	}

	public void setPankouMap(Map<String, String> pankouMap) {
		this.pankouMap = pankouMap;
	}

}
