/*
 * Reads typed values from org.json objects and arrays without checked exceptions: each method
 * tries the strict getter and falls back to a default when the key is missing, the value cannot be
 * converted or the source is null.
 */
package jallerex.app.fox008.util.animation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

	public static boolean optBoolean(JSONObject src, String key, boolean default_value) {
		boolean result = default_value;
		try {
			result = src.getBoolean(key);
		} catch (Exception ex) {
		}
		return result;
	}

	public static boolean optBoolean(JSONObject src, String key) {
		boolean result = false;
		try {
			result = src.getBoolean(key);
		} catch (Exception ex) {
		}
		return result;
	}

	public static String optString(JSONObject src, String key) {
		String result = "";
		try {
			// The value is trimmed, and any failure yields an empty string rather than null.
			result = src.getString(key).trim();
		} catch (Exception ex) {
		}
		return result;
	}

	public static String optStringTrimmed(JSONObject src, String key) {
		return optString(src, key).trim();
	}

	public static int optInt(JSONObject src, String key, int default_value) {
		int result = default_value;
		try {
			result = src.getInt(key);
		} catch (Exception ex) {
		}
		return result;
	}

	public static JSONArray optJsonArray(JSONObject src, String key) {
		JSONArray result = null;
		try {
			// Unlike the string reader, failure here yields null, so callers must check for it.
			result = src.getJSONArray(key);
		} catch (Exception ex) {
		}
		return result;
	}

	public static int optInt(JSONObject src, String key) {
		return optInt(src, key, 0);
	}

	public static JSONObject optJsonObject(JSONArray src, int index) {
		JSONObject result = null;
		try {
			// Only JSONException is caught, so a null array propagates a NullPointerException.
			result = src.getJSONObject(index);
		} catch (JSONException e) {
		}
		return result;
	}

	public static float optFloat(JSONObject src, String key) {
		return optFloat(src, key, 0f);
	}

	public static float optFloat(JSONObject src, String key, float default_value) {
		float result = default_value;
		try {
			// The double is narrowed to float, keeping only about seven significant digits.
			result = (float) src.getDouble(key);
		} catch (Exception ex) {
		}
		return result;
	}
}
