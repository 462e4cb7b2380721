/*
 * Turns one recommendation or prize row, given as a list or an array, into display fields. Both
 * constructors copy values by position and parse the timestamp text. They then derive a day label
 * and a time label from the day interval that DateUtils.daysBefore reports.
 */
package jallerex.app.fox008.model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import jallerex.app.fox008.util.DateUtils;

public class UserRecommend {
	String name;
	String dates;
	String days;
	String times;
	String userName;
	long uId;
	boolean isZJ;
	/**
	 * When isZJ is true, position 0 is the id, 1 the timestamp, 2 the name and 3 the user name,
	 * and the stored isZJ comes from position 5, not from the argument. Otherwise the id is at 0,
	 * the name at 2 and the timestamp at 5, and userName and isZJ keep their defaults.
	 */
	public UserRecommend(ArrayList<String> user,boolean isZJ) {
		
		//判断根据时间 判断是显示  今天 昨天  7天内的方式还是显示年 月 日
		
		if(isZJ){//是中奖的数据
			this.uId=Long.parseLong(user.get(0));
			this.name = user.get(2);
			this.dates =user.get(1);
			this.userName=user.get(3);
			this.isZJ=Boolean.parseBoolean(user.get(5));
			
		}else{
			this.uId=Long.parseLong(user.get(0));
			this.name = user.get(2);
			this.dates =user.get(5);
		}
		
		
		// The trailing .0 is matched literally; if parsing fails, date stays at the current time.
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.0");
		
		Date date=new Date();
		try {
			date=sdf.parse(dates);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// An interval of 0 gives 今天, 1 or any negative gives 昨天, 2 to 7 gives the MM-dd text and
		// over 7 gives 往后. The times field uses MM-dd past 7 days and HH:mm otherwise, so an
		// interval of 3 pairs an MM-dd day label with an HH:mm time.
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

	/**
	 * Same mapping and labelling as the list constructor, reading array positions instead of list
	 * entries.
	 */
	public UserRecommend(String[] data, boolean isZJ) {
	
		if (isZJ) {// 是中奖的数据
			this.uId = Long.parseLong(data[0]);
			this.name = data[2];
			this.dates = data[1];
			this.userName = data[3];
			this.isZJ = Boolean.parseBoolean(data[5]);

		} else {
			this.uId = Long.parseLong(data[0]);
			this.name = data[2];
			this.dates = data[5];
			
		}
		
		
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.0");
		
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

	//判断该日期与当前日期相差的天数 如果是同一天就返回0
	private int getIntervalDays(Date date){
		return DateUtils.daysBefore(date);
	}
	
	
	public String getName(){
		return this.name;
	}
	public String getDates() {
		return dates;
	}
	public String getDays(){
		return this.days;
	}
	public String getTimes(){
		return this.times;
	}
	public boolean getIsZJ(){
		return this.isZJ;
	}
	public String getUserName() {
		return userName;
	}

	public long getuId() {
		return uId;
	}

}
