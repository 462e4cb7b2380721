/*
 * Parses a JSON object into a TJMatch array ordered by id. Each key is a numeric id, and each
 * value is an array whose positions 2, 3 and 5 give the title, the content and a timestamp.
 * getResultList holds parsed data only after preaseStr has run.
 */
package jallerex.app.fox008.ioEntity;

import android.util.Log;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

import jallerex.app.fox008.model.TJMatch;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IeyTJModelInfo implements Serializable,  IeyModel{

	private static final long serialVersionUID = -6213217324398354936L;
	
	private TJMatch[] results;

	public TJMatch[] getResultList() {
		return results;
	}

	public void setResultList(TJMatch[] results) {
		this.results = results;
	}

	public void preaseStr(String Str) {
		// A null input yields an empty array instead of keeping the previous results.
		if(Str==null){
			results=new TJMatch[0];
			return;
		}
		Str = Str.replaceAll("'","\"");
		Log.v("prease", Str);
		ArrayList<TJMatch> arrayList = new ArrayList<TJMatch>();
		JSONObject jso;
		try {
			jso = new JSONObject(Str);
			  for (Iterator iterator = jso.keys(); iterator.hasNext();) {
				
				String key = (String) iterator.next();
				JSONArray jsa = jso.getJSONArray(key);
				TJMatch match = new TJMatch();
				match.setId(Integer.valueOf(key));
				match.setTitle(jsa.getString(2));
				match.setContent(jsa.getString(3));
				SimpleDateFormat sdf0 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				SimpleDateFormat sdf1 = new SimpleDateFormat("MM.dd");
				try {
					// A timestamp in yyyy-MM-dd HH:mm:ss form is shortened to MM.dd; if it does
					// not parse, addTime stays unset but the match is still added.
					match.setAddTime(sdf1.format(sdf0.parse(jsa.getString(5))));
				} catch (ParseException e) {
				} 
				arrayList.add(match);
			}
			Collections.sort(arrayList, new Mycomparator());
		} catch (JSONException e) {
			Log.v("prease", e.getMessage());
		}
		results = new TJMatch[arrayList.size()];
		arrayList.toArray(results);
		return;
	}
	/**
	 * Orders matches ascending by getId(), which must return a non-null Comparable.
	 */
	public class Mycomparator implements Comparator {  

	     public int compare(Object o1, Object o2) {  
	          TJMatch st1 = (TJMatch) o1;  
	          TJMatch st2 = (TJMatch) o2;  
	          return st1.getId().compareTo(st2.getId());  
	     }  
	}

}
