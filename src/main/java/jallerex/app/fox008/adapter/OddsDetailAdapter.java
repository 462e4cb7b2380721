/*
 * Shows odds history rows, each a String array whose entries 1 to 3 are three values, 4 to 6 their
 * percentages and 8 a time offset. Every row except the last is compared with the following row to
 * color each value and choose an arrow; the last row shows raw values without arrows. Only
 * oddsType 2 shows percentages on compared rows. Each bind starts with reset so a recycled row's
 * state never carries over.
 */
package jallerex.app.fox008.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import jallerex.app.fox008.R;
import jallerex.app.fox008.util.ScoreParser;

public class OddsDetailAdapter extends BaseAdapter {

	ArrayList<String[]> rows;
	 LayoutInflater inflater;
	 
	int oddsType;
	
	public OddsDetailAdapter(ArrayList<String[]> rows,LayoutInflater inflater,int oddsType){
		this.rows=rows;
		this.inflater=inflater;
		this.oddsType=oddsType;
	}
	
	public void setRows(ArrayList<String[]> rows){
		this.rows=rows;
	}
	
	@Override
	public int getCount() {
		// A null list shows no rows instead of failing.
		return rows==null?0:rows.size();
	}

	@Override
	public Object getItem(int position) {
		return rows==null?null:rows.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OddsRowHolder holder=null;
		if(convertView!=null&&convertView.getTag()!=null){
			holder=(OddsRowHolder) convertView.getTag();
		}
		else{
			convertView=inflater.inflate(R.layout.analyisi_detail_peilv_detail_row, parent, false);
			holder=new OddsRowHolder(convertView);
			convertView.setTag(holder);
		}
		holder.bind(position);
		return convertView;
	}
	class OddsRowHolder{
		 
		TextView num1Text;
		 ImageView arrow1;
		 TextView num2Text;
		 ImageView arrow2;
		 TextView num3Text;
		 ImageView arrow3;
		 TextView percent1Text;
		 TextView percent2Text;
		 TextView percent3Text;
		 TextView timeOffsetText;
		 ImageView[] arrows;
		 TextView[] numberTexts;
		 TextView[] percentTexts;
		
		 public OddsRowHolder(View convertView){
			 num1Text=(TextView) convertView.findViewById(R.id.num1);
			 arrow1=(ImageView) convertView.findViewById(R.id.imageView1);
			 num2Text=(TextView) convertView.findViewById(R.id.num2);
			 arrow2=(ImageView) convertView.findViewById(R.id.imageView2);
			 num3Text=(TextView) convertView.findViewById(R.id.num3);
			 arrow3=(ImageView) convertView.findViewById(R.id.imageView3);
			 percent1Text=(TextView) convertView.findViewById(R.id.percent1);
			 percent2Text=(TextView) convertView.findViewById(R.id.percent2);
			 percent3Text=(TextView) convertView.findViewById(R.id.percent3);
			 timeOffsetText=(TextView) convertView.findViewById(R.id.timeOffset);
			 arrows=new ImageView[]{arrow1,arrow2,arrow3};
		     numberTexts=new TextView[]{num1Text,num2Text,num3Text};
		     percentTexts=new TextView[]{percent1Text,percent2Text,percent3Text};
		 }
		 /**
		  * Restores default color, visible arrows and percentages and placeholder texts, because
		  * bind only changes what a given row needs.
		  */
		 public void reset(){
			 int color=Color.parseColor("#333333");
			 num1Text.setText("");
			 num1Text.setTextColor(color);
			 num2Text.setText("");
			 num2Text.setTextColor(color);
			 num3Text.setText("");
			 num3Text.setTextColor(color);
			 arrow1.setVisibility(View.VISIBLE);
			 arrow2.setVisibility(View.VISIBLE);
			 arrow3.setVisibility(View.VISIBLE);
			 percent1Text.setText("-");
			 percent2Text.setText("-");
			 percent3Text.setText("-");
			 percent1Text.setVisibility(View.VISIBLE);
			 percent2Text.setVisibility(View.VISIBLE);
			 percent3Text.setVisibility(View.VISIBLE);
			 timeOffsetText.setText("赛前--h --m");
		 }
		 public void bind(int position){
			 reset();
			 // The last row has no following row to compare with, so its arrows are hidden; its
			 // percentages show only when entry 4 is non-null, otherwise all three are removed.
			 if(position==(rows.size()-1)){
				 num1Text.setText(rows.get(position)[1]);
				 num2Text.setText(rows.get(position)[2]);
				 num3Text.setText(rows.get(position)[3]);
				 arrow1.setVisibility(View.INVISIBLE);
				 arrow2.setVisibility(View.INVISIBLE);
				 arrow3.setVisibility(View.INVISIBLE);
				 if(rows.get(position)[4]==null){
					 percent1Text.setVisibility(View.GONE);
					 percent2Text.setVisibility(View.GONE);
					 percent3Text.setVisibility(View.GONE);
				 }else{
					 // "%2.0f" rounds to a whole number padded to width two: 45.6 gives "46%" and
					 // 5.2 gives " 5%".
					 percent1Text.setText(String.format("%2.0f", Double.parseDouble(rows.get(position)[4]))+"%");
					 percent2Text.setText(String.format("%2.0f", Double.parseDouble(rows.get(position)[5]))+"%");
					 percent3Text.setText(String.format("%2.0f", Double.parseDouble(rows.get(position)[6]))+"%"); 
				 }
				
				 timeOffsetText.setText(formatOffset(rows.get(position)[8]));
			 }
			 else{
				 if(oddsType!=2)
				 this.bindTrend(position,1,3);
				 else{
					 this.bindTrendWithPercent(position, 1, 4);
				 }
			 }
		 }
		 
		 /**
		  * Compares each value from index start with the same entry of the next row: higher turns
		  * red with the red arrow, lower green with the green arrow, equal hides the arrow; 2.10
		  * against 2.05 is red. The middle value (i == 1) stays uncolored and arrowless, and all
		  * percentages are hidden.
		  */
		 public void bindTrend(int position,int start,int end){
			 String[] next=rows.get(position+1);
			 String[] nowRow=rows.get(position);
			 for(int i=0;i<3;i++){
				int index=i+start;
			    numberTexts[i].setText(nowRow[index]);
			    if(i!=1){
			     if(Double.parseDouble(nowRow[index])==Double.parseDouble(next[index])){
			    	 arrows[i].setVisibility(View.INVISIBLE);
			    	 
			     }
			     else if(Double.parseDouble(nowRow[index])>Double.parseDouble(next[index])) {
			    	 numberTexts[i].setTextColor(Color.parseColor("#E63232"));
			    	 arrows[i].setImageResource(R.drawable.jt_red);
			     }
			     else{
			    	 numberTexts[i].setTextColor(Color.parseColor("#109A2E"));
			    	 arrows[i].setImageResource(R.drawable.jt_green);
			     }
			    }
			    else{
			    	 arrows[i].setVisibility(View.INVISIBLE);
			     }
			    percentTexts[i].setVisibility(View.GONE);
			    timeOffsetText.setText(formatOffset(rows.get(position)[8]));
			 }
		 }
	
		     /**
		      * Same comparison for all three values, middle included, plus the percentage at i +
		      * start1, so with start1 = 4 values 1 to 3 pair with percentages 4 to 6.
		      */
		     public void bindTrendWithPercent(int position, int start, int start1) {
	             String[] next=rows.get(position+1);
	             String[] nowRow=rows.get(position);
	             for (int i = 0; i < 3; i++) {
	                 int index = i + start;
	                 int index2 = i + start1;
	                 numberTexts[i].setText(nowRow[index]);
	                 if (Double.parseDouble(nowRow[index]) == Double.parseDouble(next[index])) {
	                     arrows[i].setVisibility(View.INVISIBLE);
	                 }else if(Double.parseDouble(nowRow[index])>Double.parseDouble(next[index])) {
	                     numberTexts[i].setTextColor(Color.parseColor("#E63232"));
	                     arrows[i].setImageResource(R.drawable.jt_red);
	                 }else{
	                     numberTexts[i].setTextColor(Color.parseColor("#109A2E"));
	                     arrows[i].setImageResource(R.drawable.jt_green);
	                 }
	                 percentTexts[i].setText(String.format("%2.0f", Double.parseDouble(nowRow[index2]))+"%" );
			    timeOffsetText.setText(formatOffset(rows.get(position)[8]));
	              }
	          }
		 /**
		  * Needs at least two ":"-separated parts, else returns an empty string. If
		  * ScoreParser.isDigits accepts both parts the pre-match prefix is used, otherwise the
		  * post-match one; hours and minutes print as absolute values, so "-2:15" gives "2h 15m"
		  * after whichever prefix. Both parts must parse as ints, since parseInt runs in either
		  * branch.
		  */
		 public String formatOffset(String offset){
			 String[] strs= offset.split(":");
			 StringBuffer sb=new StringBuffer();
			 
			 if(strs.length>=2){
				
				 if(ScoreParser.isDigits(strs[0])&&ScoreParser.isDigits(strs[1])){
					 
					 sb.append("赛前");
				 }
				 else{
					 sb.append("赛后");
				 }
				 sb.append(String.format("%dh", Math.abs(Integer.parseInt(strs[0]))));
				 sb.append(String.format(" %dm", Math.abs(Integer.parseInt(strs[1]))));
			 }
			 return sb.toString();
		 }
	}
}
