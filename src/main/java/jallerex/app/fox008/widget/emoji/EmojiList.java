package jallerex.app.fox008.widget.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.style.ImageSpan;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jallerex.app.fox008.R;

/**
 * The emoji faces: one "[name]" token for every drawable emoji_&lt;name&gt;, where the name is the
 * face's Unicode code points in hex joined by '_' (e.g. [1f604], [1f1e8_1f1f3]). Typed text keeps
 * the tokens; the server gets the Unicode characters, which the emoji views draw as the drawables.
 */
public class EmojiList {
	private static final Pattern TOKEN = Pattern.compile("\\[([0-9a-f]+(?:_[0-9a-f]+)*)\\]");
	private static final int KEYCAP = 0x20e3;
	private static ArrayList<String> names;
	private static HashSet<String> nameSet;

	/** Names of the emoji_ drawables in R, sorted as R lists them. */
	private static synchronized ArrayList<String> names() {
		if (names == null) {
			names = new ArrayList<String>();
			for (Field field : R.drawable.class.getFields()) {
				if (field.getName().startsWith("emoji_"))
					names.add(field.getName().substring("emoji_".length()));
			}
			Collections.sort(names);
			nameSet = new HashSet<String>(names);
		}
		return names;
	}

	public static ArrayList<String> getEmojis() {
		ArrayList<String> tokens = new ArrayList<String>();
		for (String name : names())
			tokens.add("[" + name + "]");
		return tokens;
	}

	public static ArrayList<String> getFaceList() {
		return getEmojis();
	}

	/**
	 * Replaces every known "[name]" token with its Unicode characters; a single code point below
	 * 0x80 (#, 0-9) is a keycap and gets U+20E3 after it. Other text is kept as typed.
	 */
	public static String convertContent(String content) {
		names();
		Matcher m = TOKEN.matcher(content);
		StringBuffer out = new StringBuffer();
		while (m.find()) {
			String name = m.group(1);
			if (!nameSet.contains(name))
				continue;
			StringBuilder chars = new StringBuilder();
			String[] parts = name.split("_");
			for (String part : parts)
				chars.appendCodePoint(Integer.parseInt(part, 16));
			if (parts.length == 1 && Integer.parseInt(parts[0], 16) < 0x80)
				chars.appendCodePoint(KEYCAP);
			m.appendReplacement(out, Matcher.quoteReplacement(chars.toString()));
		}
		m.appendTail(out);
		return out.toString();
	}

	public static String convert(String content) {
		return convertContent(content);
	}

	/**
	 * Puts an ImageSpan of the emoji drawable, size x size pixels, over each known "[name]" token
	 * and each emoji written as Unicode characters; earlier ImageSpans are dropped first.
	 */
	static void addEmojis(Context context, Spannable text, int size) {
		names();
		for (ImageSpan span : text.getSpans(0, text.length(), ImageSpan.class))
			text.removeSpan(span);
		Matcher m = TOKEN.matcher(text);
		while (m.find())
			setEmoji(context, text, m.group(1), m.start(), m.end(), size);
		String s = text.toString();
		int i = 0;
		while (i < s.length()) {
			int cp = s.codePointAt(i);
			int end = i + Character.charCount(cp);
			int next = end < s.length() ? s.codePointAt(end) : 0;
			String name = null;
			if (next == KEYCAP) {
				name = hex(cp);
				end += Character.charCount(next);
			} else if (cp >= 0x1f1e6 && cp <= 0x1f1ff && next >= 0x1f1e6 && next <= 0x1f1ff) {
				name = hex(cp) + "_" + hex(next);
				end += Character.charCount(next);
			} else if (cp >= 0x80) {
				name = hex(cp);
			}
			if (name == null || !setEmoji(context, text, name, i, end, size))
				end = i + Character.charCount(cp);
			i = end;
		}
	}

	private static String hex(int codePoint) {
		return String.format("%04x", codePoint);
	}

	private static boolean setEmoji(Context context, Spannable text, String name, int start,
			int end, int size) {
		if (!nameSet.contains(name))
			return false;
		int id = context.getResources().getIdentifier("emoji_" + name, "drawable",
				context.getPackageName());
		if (id == 0)
			return false;
		Drawable drawable = context.getResources().getDrawable(id);
		drawable.setBounds(0, 0, size, size);
		text.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), start, end,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return true;
	}
}
