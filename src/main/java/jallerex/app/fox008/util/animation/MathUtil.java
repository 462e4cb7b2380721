/*
 * Small helpers for formatting and rounding numbers.
 */
package jallerex.app.fox008.util.animation;

public class MathUtil {

	public static String padRight(String str, int min_len) {
		int str_len = str.length();
		if (str_len < min_len) {
			StringBuilder sb = new StringBuilder(str);
			for (int i = str_len; i < min_len; i++) {
				// Pads with zero characters: padRight("1.5", 5) gives "1.500"; longer strings are
				// returned unchanged.
				sb.append("0");
			}
			str = sb.toString();
		}
		return str;
	}

	public static float roundTo(float f, int digits) {
		float factor = (float) Math.pow(10, digits);
		// For roundTo(3.14159f, 2) the factor is 100, 314.159 rounds to 314, and 314 / 100 gives
		// 3.14.
		int rounded = Math.round(f * factor);
		return rounded / factor;
	}
}
