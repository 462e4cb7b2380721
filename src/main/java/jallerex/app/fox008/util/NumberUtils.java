/*
 * Checks, formats and leniently parses numbers from strings.
 */
package jallerex.app.fox008.util;

import android.util.Log;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class NumberUtils {

	public final static boolean isNumeric(String s) {
		// Plain decimals only: "12", "-3.5" and ".5" match, "1." and "1e5" don't.
		String reg = "^[-+]?(([0-9]+)([.]([0-9]+))?|([.]([0-9]+))?)$";
		return s.matches(reg);
	}

	public final static String formatDecimal(Number number, int precision) {
		String ret = "";
		// Precision 2 builds the pattern "0.00", so 5 becomes "5.00"; zero or less uses the
		// default locale format.
		if (precision > 0) {
			StringBuilder b = new StringBuilder("0.");
			for (int i = 0; i < precision; i++) {
				b.append("0");
			}
			ret = new DecimalFormat(b.toString()).format(number);
		} else {
			ret = NumberFormat.getInstance().format(number);
		}
		return ret;
	}

	public static int parseIntSafe(String value) {
		int ret = 0;
		try {
			// Parses as a float and rounds, so "2.5" gives 3; null or unparsable text logs a
			// warning and gives 0.
			ret = Math.round(Float.parseFloat(value));
		} catch (Exception e) {
			Log.w("NumberUtil", "字符串转int出错,你传的字符串为:" + value);
		}
		return ret;
	}
}
