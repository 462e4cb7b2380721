package jallerex.app.fox008.model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import jallerex.app.fox008.util.DateUtils;

/**
 * 等级记录
 * 
 */
public class UserGrade {
	private String days;// 显示日期: 今天、昨天、MM-dd 或 往后
	private String names;
	private float grade;// 等级
	private String times;
	private String dates;

	public UserGrade(String[] GradeStr) {
		// At least 5 entries are needed. Index 2 must be float text, or construction throws.
		this.dates = GradeStr[4];
		this.names = GradeStr[3];
		this.grade = Float.parseFloat(GradeStr[2]);
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss.0");
		Date date = new Date();
		try {

			// If parsing fails, date keeps the current time, so the record is shown as today.
			date = formatter.parse(this.dates);

		} catch (ParseException e) {
			e.printStackTrace();
		}
		int intervality = getIntervalDays(date);
		// 0天显示今天, 1天显示昨天, 超过七天显示往后, 其余显示月-日
		if (intervality < 2) {
			if (intervality == 0) {
				this.days = "今天";
			} else
				this.days = "昨天";
		} else if (intervality > 7)
			this.days = "往后";
		else {
			formatter = new SimpleDateFormat("MM-dd");
			this.days = formatter.format(date);
		}
		// 超过七天取日期, 否则取时间
		if (intervality > 7) {
			formatter = new SimpleDateFormat("MM-dd");
		} else {
			// Records within seven days show the clock time; older ones show the month and day.
			formatter = new SimpleDateFormat("HH:mm");
		}
		this.times = formatter.format(date);
	}

	/**
	 * 计算距今的天数
	 * 
	 * @return 距今天数
	 */
	private int getIntervalDays(Date startDate) {
		return DateUtils.daysBefore(startDate);
	}

	/**
	 * 回傳days
	 * 
	 * @return days
	 */
	public String getDays() {
		return days;
	}

	/**
	 * 設定days
	 * 
	 * @param days
	 */
	public void setDays(String days) {
		this.days = days;
	}

	/**
	 * 回傳names
	 * 
	 * @return names
	 */
	public String getNames() {
		return names;
	}

	/**
	 * 設定names
	 * 
	 * @param names
	 */
	public void setNames(String names) {
		this.names = names;
	}

	/**
	 * 回傳grade
	 * 
	 * @return grade
	 */
	public float getGrade() {
		return grade;
	}

	/**
	 * 設定grade
	 * 
	 * @param grade
	 */
	public void setGrade(float grade) {
		this.grade = grade;
	}

	/**
	 * 回傳times
	 * 
	 * @return times
	 */
	public String getTimes() {
		return times;
	}

	/**
	 * 設定times
	 * 
	 * @param times
	 */
	public void setTimes(String times) {
		this.times = times;
	}
}
