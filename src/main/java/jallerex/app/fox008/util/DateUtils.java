/*
 * Parses and formats dates with Simplified Chinese locale patterns, counts calendar days back to
 * today, and names a date's weekday. The compact pattern is one static SimpleDateFormat shared by
 * parseCompactDateTime and formatCompactDateTime.
 */
package jallerex.app.fox008.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {

	private static final SimpleDateFormat COMPACT_FORMAT = new SimpleDateFormat(
			"yyyyMMddHHmmss", Locale.SIMPLIFIED_CHINESE);

	/**
	 * Null or empty input gives null; text the pattern can't parse throws a RuntimeException
	 * wrapping the ParseException.
	 */
	public static Date parseCompactDateTime(String partial) {
		Date date = null;
		if (partial != null && !"".equals(partial)) {
			try {
				date = COMPACT_FORMAT.parse(partial);
			} catch (ParseException e) {
				throw new RuntimeException(e);
			}
		}
		return date;
	}

	/**
	 * Same rules as parseCompactDateTime, with a caller-given pattern built on each call.
	 */
	public static Date parseDate(String partial, String format) {
		Date date = null;
		SimpleDateFormat dateFormat = new SimpleDateFormat(format,
				Locale.SIMPLIFIED_CHINESE);
		if (partial != null && !"".equals(partial)) {
			try {
				date = dateFormat.parse(partial);
			} catch (ParseException e) {
				throw new RuntimeException(e);
			}
		}
		return date;
	}

	/**
	 * Calendar days from date to today in the local zone, not 24-hour spans: 23:00 yesterday seen
	 * at 08:00 gives 1. A later day gives a negative count.
	 */
	public static int daysBefore(Date date) {
		long day = 24L * 60 * 60 * 1000, now = System.currentTimeMillis(), then = date.getTime();
		TimeZone zone = TimeZone.getDefault();
		// Adding each instant's zone offset turns it into local wall-clock milliseconds, so
		// floorDiv by a day counts local midnights, also before 1970.
		return (int) (Math.floorDiv(now + zone.getOffset(now), day) - Math.floorDiv(then + zone.getOffset(then), day));
	}

	public static String formatCompactDateTime(Date date) {
		return COMPACT_FORMAT.format(date);
	}
	
	public static String getWeekdayName(Date date)
	{
        // The EEEE pattern gives the full weekday name in Chinese.
        SimpleDateFormat format = new SimpleDateFormat("EEEE",Locale.SIMPLIFIED_CHINESE); //格式化对象
        return format.format(date);
	}
}
