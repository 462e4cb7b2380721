/*
 * Accumulates XHTML text in a StringBuilder: the constructor and reset clear it and write the
 * doctype and opening html element, then callers append head, title, body and content in document
 * order and close each element themselves, since nothing tracks nesting, before build returns the
 * text. Static helpers substitute markers in strings and hand URLs to other apps through
 * ACTION_VIEW intents.
 */
package jallerex.app.fox008.util.animation;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HtmlBuilder {

	protected final StringBuilder buffer;

	public HtmlBuilder() {
		buffer = new StringBuilder();
		reset();
	}

	public static void openUrlChooser(Activity context, String url, String title) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));

		// The chooser makes the user pick the app each time, with title shown as its heading.
		context.startActivity(Intent.createChooser(intent, title));
	}

	public static void openUrl(Activity context, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));

		context.startActivity(intent);
	}

	public void appendTitle() {
		buffer.append("<title></title>");
	}

	public void appendHead() {
		buffer.append("<head>");
	}

	public void closeHead() {
		buffer.append("</head>");
	}

	public void appendBody() {
		buffer.append("<body>");
	}

	public void closeBody() {
		buffer.append("</body>");
	}

	public void append(String text) {
		buffer.append(text);
	}

	public void reset() {
		// setLength(0) drops earlier content so the builder can be reused for a new page.
		buffer.setLength(0);
		buffer.append("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\"><html xmlns=\"http://www.w3.org/1999/xhtml\">");
	}

	public void closeHtml() {
		buffer.append("</html>");
	}

	public String build() {
		return buffer.toString();
	}

	/**
	 * Replaces every occurrence of dest, scanning left to right without rescanning inserted text;
	 * for example replaceAll("a-b-c", "-", "+") gives "a+b+c".
	 */
	public static String replaceAll(String src, String dest, String replacement) {
		StringBuilder sb = new StringBuilder();
		int startIdx = 0, pos = 0, len = src.length(), dest_len = dest.length();
		while ((pos = src.indexOf(dest, startIdx)) > -1) {
			sb.append(src.substring(startIdx, pos));
			sb.append(replacement);
			startIdx = pos + dest_len;
		}
		if (startIdx < len) {
			sb.append(src.substring(startIdx, len));
		}
		return sb.toString();
	}

	public static String replaceInOrder(String src, String dest, String... replacements) {
		StringBuilder sb = new StringBuilder();
		int startIdx = 0, pos = 0, index = 0, len = src.length(), rlen = replacements.length, dest_len = dest.length();
		while ((pos = src.indexOf(dest, startIdx)) > -1) {
			// Once the replacements run out, later occurrences stay as they are:
			// replaceInOrder("$s of $s", "$s", "3") gives "3 of $s".
			if (index >= rlen)
				break;
			sb.append(src.substring(startIdx, pos));
			sb.append(replacements[index]);
			startIdx = pos + dest_len;
			index++;
		}
		if (startIdx < len) {
			sb.append(src.substring(startIdx, len));
		}
		return sb.toString();
	}

	/**
	 * Collects capture group 1 of every match in order; regex needs at least one capturing group,
	 * or group(1) throws IndexOutOfBoundsException.
	 */
	public static String[] findGroups(String src, String regex) {
		Pattern mPattern = Pattern.compile(regex);
		Matcher mMatcher;

		mMatcher = mPattern.matcher(src);
		ArrayList<String> groups = new ArrayList<String>();

		int i = 0;
		while (mMatcher.find()) {
			groups.add(mMatcher.group(1));

			i++;
		}

		String[] arr = new String[i];

		return groups.toArray(arr);
	}

	/**
	 * Replaces each span from one dest through the next dest, both markers included, with the next
	 * replacement: replaceBetween("a#x#b", "#", "y") gives "ayb".
	 */
	public static String replaceBetween(String src, String dest, String... replacements) {
		StringBuilder sb = new StringBuilder();
		int startIdx = 0, pos = 0, pos2 = 0, index = 0, len = src.length(), rlen = replacements.length, dest_len = dest.length();
		while ((pos = src.indexOf(dest, startIdx)) > -1) {
			if (index >= rlen)
				break;

			pos2 = src.indexOf(dest, pos + dest_len);
			// An unpaired last marker and everything after it are copied unchanged.
			if (pos2 < 0)
				break;

			sb.append(src.substring(startIdx, pos));
			sb.append(replacements[index]);
			startIdx = pos2 + dest_len;
			index++;
		}
		if (startIdx < len) {
			sb.append(src.substring(startIdx, len));
		}
		return sb.toString();
	}
}
