/*
 * Prepares chart rows for the first company in a list. setPL builds rows of two pan values, a
 * parsed score and a rate from that company's entries, records padded axis bounds and orders the
 * rows by score, highest first. setPoint builds the same rows from every entry without bounds and
 * orders them with its own selection sort. Column 2 of each row is the score written with two
 * decimals.
 */
package jallerex.app.fox008.model;

import android.util.Log;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import jallerex.app.fox008.util.ScoreParser;

public class YPChart {
	String homeTeam = "";
	String guestTeam = "";

	ArrayList<ArrayList<String>> point;
	double maxPan;// 最大盘
	double minPan;// 最小盘
	double maxPL;// 最大赔率
	double minPL;// 最小赔率
	double maxTime;// 最大时间
	double minTime;// 最小时间
	
	
	/**
	 * 设置数据 最多取前20个
	 * @param companys
	 * @param nglData
	 * @param isAsc
	 * 
	 */
	
	public void setPL(ArrayList<String> companys, HashMap<String, ArrayList<String[]>> nglData,boolean isAsc){
		// An empty company list sets every bound to 0 and point to null. A company missing from
		// nglData throws NullPointerException, and one with no entries makes Collections.max throw
		// NoSuchElementException.
		if (companys.isEmpty())
		{
			maxPan = 0.0;
			minPan = 0.0;
			maxPL = 0.0;
			minPL = 0.0;
			maxTime =0.0;
			minTime=0.0;
			point =null;
		}
		else
		{
			String company=companys.get(0);
			
			ArrayList<ArrayList<String>> tmpArr=new ArrayList<ArrayList<String>>();
		
			ArrayList<Double> p = new ArrayList<Double>();
			ArrayList<Double> l = new ArrayList<Double>();
			ArrayList<Double> t = new ArrayList<Double>();
			
			ArrayList<String[]> apl =nglData.get(company);
			//最多拿前20个
			List<String[]> rows = apl.size()>20 ? apl.subList(0, 20) : apl;
			
			for (String[] v : rows)
			{
				p.add(Double.parseDouble(v[1]));
				p.add(Double.parseDouble(v[3]));
				l.add(Double.parseDouble(v[9]));
				t.add(ScoreParser.parseScore(v[8]));
				ArrayList<String> tmpArrs=new ArrayList<String>();
				tmpArrs.add(v[1]);
				tmpArrs.add(v[3]);
				// Locale.US keeps a dot as the decimal mark, so the comparator and sort can read
				// the score back with Double.parseDouble.
				tmpArrs.add(String.format(Locale.US, "%.2f", ScoreParser.parseScore(v[8])));
				tmpArrs.add(v[9]);
				
				tmpArr.add(tmpArrs);
			}
			maxPL = Collections.max(l);
			minPL = Collections.min(l);
			// Both pan columns feed one list, widened by 0.5 at each end: pan values 0.5, 0.75,
			// 0.25 and 1.0 give maxPan 1.5 and minPan -0.25.
			maxPan = Collections.max(p) + 0.5;
			minPan = Collections.min(p) - 0.5;
			maxTime =Collections.max(t);
			minTime=Collections.min(t);
			
			PointArrComparator pc = new PointArrComparator();
			
			Log.d("dfhdhkshaf", "PointArr.length:" + tmpArr.size());
			
			// The comparator orders by score ascending, so the reverse puts the highest score
			// first.
			Collections.sort(tmpArr, pc);
			Collections.reverse(tmpArr);
			point =tmpArr;
		}
	}
	public  void setPoint(ArrayList<String> companys, HashMap<String, ArrayList<String[]>> nglData){

		if (companys.isEmpty())
		{
			point =null;
		}
		else
		{
			String company=companys.get(0);
			
			ArrayList<ArrayList<String>> Arr=new ArrayList<ArrayList<String>>();
			
			ArrayList<String[]> apl =nglData.get(company);
			
			for (String[] v : apl)
			{
				ArrayList<String> tma=new ArrayList<String>();
				tma.add(v[1]);
				tma.add(v[3]);
				tma.add(String.format(Locale.US, "%.2f", ScoreParser.parseScore(v[8])));
				tma.add(v[9]);
				Arr.add(tma);
			}
			
			// Unlike setPL, this uses every row and leaves the bounds unchanged.
			point=sort(Arr);
		}
	
	
	}
	
	/**
	 * Selection sort in place, descending by column 2. Since x is always greater than i, the four
	 * remove and add steps swap positions i and x: [a,b,c,d] with i 0 and x 2 becomes [c,b,a,d].
	 * It returns the same list it was given.
	 */
	public ArrayList<ArrayList<String>> sort(ArrayList<ArrayList<String>> point){
		for (int i = 0; i < point.size()-1; i++) {
			int x = i;
			for(int j = i+1; j < point.size(); j++) {
				if(Double.parseDouble(point.get(x).get(2))<Double.parseDouble(point.get(j).get(2))) {
					x = j;
				}
			}
			if(x != i) { 
				ArrayList<String> t = point.get(x); 
				point.remove(x);
				point.add(x,point.get(i));
				point.remove(i);
				point.add(i,t);
			}
		}
		return point;
	}
	

	public String getHomeTeam()
	{
		return homeTeam;
	}
	public void setHomeTeam(String HomeTeam)
	{
		homeTeam = HomeTeam;
	}
	public String getGuestTeam()
	{
		return guestTeam;
	}

	public void setGuestTeam(String GuestTeam)
	{
		guestTeam = GuestTeam;
	}
	public class PointArrComparator implements Comparator<ArrayList<String>> {
		@Override
		public int compare(ArrayList<String> arg0, ArrayList<String> arg1) {
			BigDecimal bd1 =new BigDecimal(Double.parseDouble(arg0.get(2)));
			BigDecimal bd2 =new BigDecimal(Double.parseDouble(arg1.get(2)));
			int i = bd1.compareTo(bd2);
		return i;  
	}
	}
}
