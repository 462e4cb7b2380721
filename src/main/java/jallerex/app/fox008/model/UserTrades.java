/*
 * Turns one trade row from a string array into display fields: amount, direction and name. It also
 * derives a day label and a time label from the row's timestamp and the interval that
 * DateUtils.daysBefore reports.
 */
package jallerex.app.fox008.model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import jallerex.app.fox008.util.DateUtils;

public class UserTrades {
	private String names;
	private String dates;
	private String days;
	private String times;
	private float grade;
	private boolean isIn;
	/**
	 * Reads position 1 as the timestamp, 2 as the amount, 3 as the direction and 8 as the name, so
	 * the array needs at least 9 elements. A non-numeric amount throws NumberFormatException.
	 */
	public UserTrades(String[] t){
		
		this.dates =t[1];
		this.names=t[8];
		this.grade=Float.parseFloat(t[2]);
		// Only the exact text 收入 marks the trade as incoming; a null at position 3 throws
		// NullPointerException.
		this.isIn=t[3].equals("收入");
		
		
	
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.0");
		
		// If the timestamp fails to parse, date stays at the current time; the labels follow the
		// same interval rules as UserRecommend.
		Date date=new Date();
		try {
			date=sdf.parse(dates);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		int intervalDays=getIntervalDays(date);
		if(intervalDays<2){
			if(intervalDays==0){
				this.days="今天";
			}else{
				this.days="昨天";
			}
		}else if(intervalDays>7){
			this.days="往后";
		}else{
			SimpleDateFormat daySdf=new SimpleDateFormat("MM-dd");
			this.days=daySdf.format(date);
		}
		if(intervalDays>7){
			SimpleDateFormat timeSdf=new SimpleDateFormat("MM-dd");
			this.times=timeSdf.format(date);
		}else{
			SimpleDateFormat timeSdf=new SimpleDateFormat("HH:mm");
			this.times=timeSdf.format(date);
		}
		
	}
	
	private int getIntervalDays(Date date){
		return DateUtils.daysBefore(date);
	}
	
	public String getNames() {
		return names;
	}
	public void setNames(String names) {
		this.names = names;
	}
	
	public float getGrade() {
		return grade;
	}
	public void setGrade(float grade) {
		this.grade = grade;
	}
	public boolean isIn() {
		return isIn;
	}
	public void setIn(boolean isIn) {
		this.isIn = isIn;
	}
	public String getDays() {
		return days;
	}
	public void setDays(String days) {
		this.days = days;
	}
	public String getTimes() {
		return times;
	}
	public void setTimes(String times) {
		this.times = times;
	}
	

}
