/*
 * Static helpers for one-entry Bundles, ${key} template filling, stream and resource reading,
 * joining, lenient JSON field reads, file type guessing, truncation by display width, resource
 * array parsing, number range formatting and API error text. The methods keep no shared state.
 */
package jallerex.app.fox008.util;

import android.content.res.Resources;
import android.os.Bundle;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jallerex.app.fox008.response.ApiResponse;
import jallerex.app.fox008.response.ResultCode;

import org.json.JSONException;
import org.json.JSONObject;

public class StringUtils {

	public static Bundle stringBundle(String key, String value) {
		Bundle bundle = new Bundle(1);
		bundle.putString(key, value);
		return bundle;
	}

	public static Bundle intBundle(String key, int value) {
		Bundle bundle = new Bundle(1);
		bundle.putInt(key, value);
		return bundle;
	}

	/**
	 * 填充模板
	 */
	public static String fillPlaceholders(String str, Map<String, Object> values) {
		return fillPlaceholdersWithDefault(str, values, null);
	}

	/**
	 * 填充模板
	 */
	public static String fillPlaceholdersWithDefault(String str,
			Map<String, Object> values, String defaultValue) {
		// Blank text or a null map comes back unchanged. Unknown keys take defaultValue, else stay
		// as ${key}; an unclosed ${ is copied as is. "Hi ${name}, ${x" with name=Bo gives "Hi Bo,
		// ${x".
		if (str == null || str.trim().length() == 0)
			return str;

		if (values == null)
			return str;

		String start = "${";
		String end = "}";
		StringBuilder builder = new StringBuilder();
		int pos = 0;
		// Starting k at minus the closing delimiter's length makes the first copy begin at index
		// 0.
		int k = -end.length();
		int startPos;

		while ((startPos = str.indexOf(start, pos)) > -1) {
			builder.append(str.substring(k + end.length(), startPos));
			if ((k = str.indexOf(end, startPos + 1)) == -1) {
				builder.append(str.substring(startPos));
				pos = str.length();
				continue;
			}

			int start2 = startPos + start.length();
			String key = str.substring(start2, k);
			Object val = values.get(key);
			if (val == null)
				val = defaultValue;
			if (val == null) {
				builder.append("${").append(key).append("}");
			} else {
				builder.append(val);
			}

			pos = k + end.length();
		}

		builder.append(str.substring(pos));

		return builder.toString();
	}

	/**
	 * Every line, the last included, gets a "\n", so "\r\n" endings become "\n"; bytes decode with
	 * the default charset, and the stream is closed even when reading fails.
	 */
	public static String readAll(InputStream inputStream) {
		BufferedReader reader = new BufferedReader(new InputStreamReader(
				inputStream));
		StringBuilder builder = new StringBuilder();
		String line;
		try {
			while ((line = reader.readLine()) != null) {
				builder.append(line).append("\n");
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		} finally {
			try {
				inputStream.close();
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		}
		return builder.toString();
	}

	/**
	 * A leading '/' resolves from the classpath root; a missing resource gives null.
	 */
	public static String readResourceText(String absoluteName) {
		InputStream inputStream = StringUtils.class
				.getResourceAsStream(absoluteName);
		return inputStream == null ? null : readAll(inputStream);
	}

	/**
	 * Separators go in only after something was written, so [null, a, b] gives "a,b" but [a, null,
	 * b] gives "a,,b".
	 */
	public static <T> String joinArray(T[] array, Object separator) {
		if (array == null || array.length == 0)
			return "";

		StringBuilder builder = new StringBuilder();
		for (Object obj : array) {
			if (separator != null && builder.length() > 0)
				builder.append(separator);
			if (obj != null)
				builder.append(obj);
		}

		return builder.toString();
	}

	/**
	 * Same joining rules as joinArray.
	 */
	public static <T, E extends Collection<T>> String joinCollection(E clts,
			Object separator) {
		if (clts == null || clts.isEmpty())
			return "";

		StringBuilder builder = new StringBuilder();
		for (Object obj : clts) {
			if (separator != null && builder.length() > 0)
				builder.append(separator);
			if (obj != null)
				builder.append(obj);
		}

		return builder.toString();
	}

	/**
	 * Missing keys and values other than plain decimals such as "-3.25" give 0, so "1e3" reads as
	 * 0.
	 */
	public static double getJsonDouble(JSONObject item, String name)
	        throws JSONException {
		double value = 0;
		if (item.has(name)) {
			String s = item.getString(name);
			if (s.matches("(\\+|\\-)?\\d+(\\.\\d+)?"))
				value = Double.parseDouble(s);
		}
		return value;
	}

	/**
	 * Only an optional sign and digits parse, so "12.0" gives 0; digits beyond int range throw
	 * NumberFormatException.
	 */
	public static int getJsonInt(JSONObject item, String name)
	        throws JSONException {
		int value = 0;
		if (item.has(name)) {
			String s = item.getString(name);
			if (s.matches("(\\+|\\-)?\\d+"))
				value = Integer.parseInt(s);
		}
		return value;
	}

	/**
	 * Only the string "1" is true; "true" gives false.
	 */
	public static boolean getJsonBoolean(JSONObject item, String name)
	        throws JSONException {
		if (!item.has(name))
			return false;

		String s = item.getString(name);
		return "1".equals(s);
	}

	public static String getMimeType(File file) {
		String name = file.getName();
		String mimeType = "*";
		String end = name.substring(name.lastIndexOf(".") + 1, name.length())
				.toLowerCase();
		if (end.equals("m4a") || end.equals("mp3") || end.equals("mid")
				|| end.equals("xmf") || end.equals("ogg") || end.equals("wav")) {
			mimeType = "audio";
		} else if (end.equals("3gp") || end.equals("mp4")) {
			mimeType = "video";
		} else if (end.equals("jpg") || end.equals("gif") || end.equals("png")
				|| end.equals("jpeg") || end.equals("bmp")) {
			mimeType = "image";
		} else if (end.equals("apk")) {
			mimeType = "application/vnd.android.package-archive";
		}
		if (end.equals("apk")) {
			return mimeType;
		} else {
			return mimeType + "/*";
		}
	}

	/**
	 * Width counts U+4E00–U+9FA5 as 2 and other chars as 1, and the suffix isn't counted: "ab中文c"
	 * with maxWidth 4 gives "ab中" plus suffix. Text whose GBK byte length fits is returned as is.
	 */
	public static String truncateByWidth(String str, int maxWidth,
			String suffix) {
		if (str == null || "".equals(str))
			return str;
		if (maxWidth < 1)
			return str;
		int allWidth = byteLengthGbk(str);
		if (maxWidth >= allWidth)
			return str;
		char[] chars = str.toCharArray();
		StringBuilder buffer = new StringBuilder();
		int sum = 0;
		for (char c : chars) {
			String s = String.valueOf(c);
			sum += s.matches("^[\u4e00-\u9fa5]+$") ? 2 : 1;
			if (sum > maxWidth)
				break;
			buffer.append(s);
		}
		if (suffix != null)
			buffer.append(suffix);
		return buffer.toString();
	}

	/**
	 * Entries like "k:v" split into key and value; anything else, "a:b:c" included, maps to
	 * itself. Order follows the array, and a repeated key keeps its first place with the last
	 * value.
	 */
	public static Map<String, String> stringArrayToMap(Resources resources,
			int resId) {
		String[] array = resources.getStringArray(resId);
		Map<String, String> map = new LinkedHashMap<String, String>();
		for (String txt : array) {
			String strs[] = txt.split(":");
			if (strs.length == 2) {
				map.put(strs[0], strs[1]);
			} else {
				map.put(txt, txt);
			}
		}
		return map;
	}

	/**
	 * Null gives null; otherwise a new mutable ArrayList.
	 */
	public static <T> List<T> toList(T[] array) {
		if (array == null)
			return null;
		List<T> list = new ArrayList<T>();
		for (T t : array) {
			list.add(t);
		}
		return list;
	}

	public static int countChineseChars(String handicap) {
		Pattern pattern = Pattern.compile("[\u4e00-\u9fa5]",
				Pattern.DOTALL);
		Matcher matcher = pattern.matcher(handicap);
		int count = 0;
		while (matcher.find()) {
			count++;
		}
		return count;
	}

	/**
	 * A connection error process id gives a fixed local message; anything else gives the
	 * response's own msg.
	 */
	public static String getErrorMessage(ApiResponse<?> errorResponse) {
		String msg;
		if (errorResponse.getProcessId() == ResultCode.CONNECTION_ERROR.intValue()) {
			msg = "连接不成功，请重新进入";
		} else {
			msg = errorResponse.getMsg();
		}
		return msg;
	}

	/**
	 * Null counts 0; in GBK "ab中" is 4 bytes. Without GBK support the char count is used.
	 */
	public static int byteLengthGbk(String str) {
		try {
			return str == null ? 0 : str.getBytes("GBK").length;
		} catch (UnsupportedEncodingException e) {
			return str.length();
		}
	}

	public static String[] zeroPaddedRange(int start, int end) {
		return formatRange(start, end, "%02d");
	}

	/**
	 * Inclusive range: formatRange(1, 3, "%02d") gives ["01", "02", "03"]; end = start - 1 gives
	 * an empty array.
	 */
	public static String[] formatRange(int start, int end, String format) {
		String[] result = new String[end - start + 1];
		for (int i = 0; i < result.length; i++) {
			result[i] = String.format(format, start + i);
		}
		return result;
	}

	/**
	 * Null items are written as "null".
	 */
	public static String joinStrings(String[] array, String separator) {
		String string = "";
		for (String item : array) {
			if (string != "")
				string += separator;
			string += item;
		}
		return string;
	}
}
