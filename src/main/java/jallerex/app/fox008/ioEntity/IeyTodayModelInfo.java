/*
 * Turns a wrapped array-of-arrays text into one TodayMatch per row, mapping positions 0 to 13 of
 * each row in order onto the match fields.
 */
package jallerex.app.fox008.ioEntity;

import android.util.Log;

import java.io.Serializable;

import jallerex.app.fox008.util.JsonUtils;
import jallerex.app.fox008.model.TodayMatch;

public class IeyTodayModelInfo implements Serializable,IeyModel {

	private static final long serialVersionUID = -6213217324398354936L;

	
	private TodayMatch[] results;

	public TodayMatch[] getResultList() {
		return results;
	}

	public void setResultList(TodayMatch[] results) {
		this.results = results;
	}
	
	public void preaseStr(String Str) {
		
		// Removes the analysisList( prefix, turns the closing ]]) into ]], and swaps single quotes
		// for double quotes. For example, analysisList([['a','b']]) becomes [["a","b"]].
		Str = Str.replace("analysisList(", "").replace("]])", "]]").replaceAll("'","\"");
		Log.v("today", Str);
		String [][] temp;
		temp=JsonUtils.fromJson(Str, String[][].class);
		results=new TodayMatch[temp.length];
		// Each row needs at least 14 strings; a shorter row throws ArrayIndexOutOfBoundsException
		// after results has already been allocated.
		for(int i=0;i<temp.length;i++){
			TodayMatch todayMatch = new TodayMatch();
			String[] tepString=temp[i];
			
			todayMatch.setMatchCode(tepString[0]);
			todayMatch.setMatchName(tepString[1]);
			todayMatch.setMatchColor(tepString[2]);
			todayMatch.setMatchTime(tepString[3]);
			todayMatch.setMasterTeam(tepString[4]);
			todayMatch.setMasterLogo(tepString[5]);
			todayMatch.setMasterPM(tepString[6]);
			todayMatch.setGuestTeam(tepString[7]);
			todayMatch.setGuestLogo(tepString[8]);
			todayMatch.setGuestPM(tepString[9]);
			todayMatch.setSP(tepString[10]);
			todayMatch.setSP1(tepString[11]);
			todayMatch.setSP2(tepString[12]);
			todayMatch.setSP3(tepString[13]);
			results[i]=todayMatch;
		}
	}

}
