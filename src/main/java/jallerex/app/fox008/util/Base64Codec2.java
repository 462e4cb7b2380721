/*
 * Converts between byte arrays and standard Base64 text with '=' padding; decoding uses a reverse
 * table filled once from the alphabet at class load. decode and encode just delegate to
 * decodeBytes and encodeBytes.
 */
package jallerex.app.fox008.util;

public class Base64Codec2 {

	private final static char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
	        .toCharArray();
	/**
	 * Indexed by char, so text passed to decodeBytes must use character codes below 128.
	 */
	private static int[] DECODE_TABLE = new int[128];

	static {
		for (int i = 0; i < ALPHABET.length; i++) {
			DECODE_TABLE[ALPHABET[i]] = i;
		}
	}

	public static byte[] decode(String str) throws Exception {
		return decodeBytes(str);
	}

	public static String encode(byte[] b) throws Exception {
		return encodeBytes(b);
	}

	public static String encodeBytes(byte[] b) {
		int len = b.length;
		// Each started group of 3 bytes gives 4 chars: 4 bytes give (4+2)/3*4 = 8.
		char[] mask = new char[(len + 2) / 3 * 4];

		int i = 0, e = 0;
		while (i < len) {
			int byte1 = b[i++];

			int byte2 = 0;
			if (i < len)
				byte2 = b[i++];
			int byte3 = 0;
			if (i < len)
				byte3 = b[i++];
			mask[e++] = ALPHABET[byte1 >> 2 & 0x3F];
			mask[e++] = ALPHABET[(byte1 << 4 | ((byte2 & 0xFF) >> 4)) & 0x3F];
			mask[e++] = ALPHABET[(byte2 << 2 | ((byte3 & 0xFF) >> 6)) & 0x3F];
			mask[e++] = ALPHABET[byte3 & 0x3F];
		}

		// Falls through on purpose: one leftover byte turns the last two chars into '=', two
		// leftover bytes turn only the last one; "M" encodes as "TQ==".
		switch (len % 3) {
			case 1:
				mask[(--e)] = '=';
			case 2:
				mask[(--e)] = '=';
			default:
				return new String(mask);
		}
	}

	public static byte[] decodeBytes(String mask) {
		int pad = 0;
		if (mask.endsWith("==")) {
			pad = 2;
		} else {
			if (mask.endsWith("="))
				pad = 1;
		}

		// Padding is subtracted from the length: "TQ==" gives 4*3/4 - 2 = 1 byte, and the breaks
		// below stop before any '=' is looked up.
		byte[] data = new byte[mask.length() * 3 / 4 - pad];

		int i = 0, e = 0;
		for (; i < mask.length(); i += 4) {
			int bt0 = DECODE_TABLE[mask.charAt((i + 0))];
			int bt1 = DECODE_TABLE[mask.charAt((i + 1))];
			data[(e++)] = (byte) ((bt0 << 2 | bt1 >> 4) & 0xFF);
			if (e >= data.length)
				break;
			int bt2 = DECODE_TABLE[mask.charAt((i + 2))];
			data[(e++)] = (byte) ((bt1 << 4 | bt2 >> 2) & 0xFF);
			if (e >= data.length)
				break;
			int bt3 = DECODE_TABLE[mask.charAt((i + 3))];
			data[(e++)] = (byte) ((bt2 << 6 | bt3) & 0xFF);
		}
		return data;
	}
}
