/*
 * Wraps a process id, a date and two separate MatchModel arrays, match and matchs, each with its
 * own accessors, and nothing keeps the two arrays in step. processId has no setter, so it is
 * filled only by writing the field directly.
 */
package jallerex.app.fox008.model;

import java.io.Serializable;

public class MatchListModel implements Serializable {
	private static final long serialVersionUID = -1561168752389385176L;
	int processId;
	MatchModel[] matchs;

	public int getProcessId() {
		return processId;
	}

	public MatchModel[] getMatch() {
		return match;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public long getDate() {
		return date;
	}

	public MatchModel[] getMatchs() {
		return matchs;
	}

	MatchModel[] match;
	long date;

	public void setMatch(MatchModel[] match) {
		this.match = match;
	}

	public void setMatchs(MatchModel[] matchs) {
		this.matchs = matchs;
	}

	public void setDate(long date) {
		this.date = date;
	}

}
