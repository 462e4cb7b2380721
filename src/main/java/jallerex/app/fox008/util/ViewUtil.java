/*
 * Small UI helpers: a tip shown a limited number of times, counted per tip type in the "tips"
 * preferences, plus a Chinese weekday name for a date, a dp-to-pixel conversion and the screen
 * size in pixels.
 */
package jallerex.app.fox008.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import java.util.Calendar;
import java.util.Date;

import jallerex.app.fox008.widget.dialog.MessageDialog;

public class ViewUtil {
	public static enum TipType {leftClose, analysis, other} //不同的提示

	public static void showTipOnce(Context context, TipType tipType) {
		showTipOnce(context, null, tipType);
	}

	public static void showTipOnce(Context context, String tip, TipType tipType){
		SharedPreferences tips = context.getSharedPreferences("tips", Context.MODE_PRIVATE);
		// The counter key is the enum name plus "tips", for example "leftClosetips". The tip
		// appears while the stored count is 0 or 1, so at most twice, and the count rises even
		// when there is no tip text.
		int num = tips.getInt(tipType + "tips", 0);
		if (num <= 1) {
			tips.edit().putInt(tipType + "tips", ++num).commit();
			switch (tipType) {
				case leftClose:
					tip = "在屏幕左侧往右滑动可返回上一页面";
					break;
				case analysis:
					tip = "点击比赛可查看比赛数据分析";
					break;
				default:
			}
			// For the type "other", the caller's text is used, and a null text shows nothing.
			if (tip != null) {
				new MessageDialog(context, tip , tip, 1003);
			}
		}
	}

	/**
	 * 格式化星期几
	 */
	public static String formatWeekday(Date date) {
		String[] weekDaysName = { "", "星期日", "星期一", "星期二", "星期三",
				"星期四", "星期五", "星期六" };
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// 获得星期几
		int DAY_OF_WEEK = calendar.get(Calendar.DAY_OF_WEEK);
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so index 0 is padding; a Monday
		// gives 2 and returns 星期一.
		return weekDaysName[DAY_OF_WEEK];
    }

	/**
	 * 返回像素
	 */
	public static int dpToPx(int dip, Context activity) {
		int DIP_TO_PIXELS = TypedValue.COMPLEX_UNIT_DIP;
		// The float result is truncated; for example, 10 dp at density 1.5 gives 15.
		int height = (int) TypedValue.applyDimension(DIP_TO_PIXELS,
				dip, activity.getResources().getDisplayMetrics());
		return height;
	}

	/**
	 * 返回手机像素
	 */
	public static float[] getScreenSizePx(Context activity) {
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		float x = dm.widthPixels;
		float y = dm.heightPixels;
		return new float[] {x,y};
	}
}
