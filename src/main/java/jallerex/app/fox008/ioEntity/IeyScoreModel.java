/*
 * Holds match tables as two-dimensional string arrays: current, unfinished, finished, not yet
 * begun and delayed. It also holds a list size and a gameClass array that is filled lazily from
 * the rows.
 */
package jallerex.app.fox008.ioEntity;

import java.util.ArrayList;

public class IeyScoreModel {
	private int matchListSize;
	
	private String[][] currentMatchList;
	
	private String[] gameClass;
	
	private String[][] unEndMatchList;
	
	private String[][] endMatchList;
	
	private String[][] unBeginMatchList;
	
	private String[][] delayMatchList;

	public String[][] getUnEndMatchList() {
		return unEndMatchList;
	}

	public String[][] getEndMatchList() {
		return endMatchList;
	}


	public String[][] getDelayMatchList() {
		return delayMatchList;
	}
	
	public int getMatchListSize() {
		return matchListSize;
	}

	/**
	 * When gameClass is unset, collects the distinct values at index 2 of the unfinished, finished
	 * and delayed rows, in first-seen order, and caches them. For example, values A, B, A give [A,
	 * B]. Those three lists must be non-null, and each row must hold at least three entries.
	 */
	public String[] getGameClass() {
		if(gameClass != null) {
			return gameClass;
		} else {
			ArrayList<String> gameClassList = new ArrayList<String>();
			
			for (String[] tempArr : unEndMatchList) {
				if(!gameClassList.contains(tempArr[2])) {
					gameClassList.add(tempArr[2]);
				}
			}
			
			for (String[] tempArr : endMatchList) {
				if(!gameClassList.contains(tempArr[2])) {
					gameClassList.add(tempArr[2]);
				}
			}
			
			for (String[] tempArr : delayMatchList) {
				if(!gameClassList.contains(tempArr[2])) {
					gameClassList.add(tempArr[2]);
				}
			}
			
			// Keeping the filled array in gameClass makes later calls return it without
			// rescanning.
			gameClass = new String[gameClassList.size()];
			gameClass = gameClassList.toArray(gameClass);
			return gameClass;
		}
	}

	public String[][] getCurrentMatchList() {
		return currentMatchList;
	}

	public String[][] getUnBeginMatchList() {
		return unBeginMatchList;
	}
	
}
