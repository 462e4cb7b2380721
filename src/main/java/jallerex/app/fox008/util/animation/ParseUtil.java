/*
 * Wraps the standard number and boolean parsers so that null or malformed text yields the caller's
 * default instead of an exception; the one-argument parseInt uses 0 as its default.
 */
package jallerex.app.fox008.util.animation;

public class ParseUtil {

	public static boolean parseBoolean(String value, boolean defaultValue) {
		boolean result = defaultValue;
		try {
			// "true" or "false" in any letter case; null or any other text yields defaultValue.
			if (value.equalsIgnoreCase("true") || value.equalsIgnoreCase("false"))
				result = Boolean.parseBoolean(value);
		} catch (Exception ex) {
		}
		return result;
	}

	public static int parseInt(String str, int default_value) {
		int result = default_value;
		try {
			result = Integer.parseInt(str);
		} catch (Exception ex) {
		}
		return result;
	}

	public static int parseInt(String str) {
		return parseInt(str, 0);
	}

	public static int parseInt(String str, int radix, int default_value) {
		int result = default_value;
		try {
			// Values outside int range also fail: a 32-digit binary string starting with 1 yields
			// default_value, since Integer.parseInt does not accept two's-complement bit patterns.
			result = Integer.parseInt(str, radix);
		} catch (Exception ex) {
		}
		return result;
	}

	public static float parseFloat(String str, float default_value) {
		float result = default_value;
		try {
			result = Float.parseFloat(str);
		} catch (Exception ex) {
		}
		return result;
	}

	public static long parseLong(String str, long default_value) {
		long result = default_value;
		try {
			result = Long.parseLong(str);
		} catch (Exception ex) {
		}
		return result;
	}
}
