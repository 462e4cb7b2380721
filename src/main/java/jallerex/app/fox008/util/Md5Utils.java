/*
 * Hashes bytes with MD5 and writes digests as lowercase hex, two chars per byte, so md5Hex returns
 * 32 characters.
 */
package jallerex.app.fox008.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

	private static final char HEX_DIGITS[] = { '0', '1', '2', '3', '4', '5',
		'6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
public Md5Utils() {
}

public static String md5Hex(byte data[])
{
	return new String(toHexChars(md5Digest(data)));
}

public static byte[] md5Digest(byte data[])
{
	try {
		MessageDigest md = MessageDigest.getInstance("MD5");
		md.update(data);
		return md.digest();
	} catch (NoSuchAlgorithmException e) {
		throw new RuntimeException(e.getMessage());
	}
}

public static char[] toHexChars(byte data[])
{
	int len = data.length;
	char mask[] = new char[len << 1];
	int i = 0;
	for (int e = 0; i < len; i++)
	{
		// Masking with 240 and 15 keeps the sign bit out: byte 0xAB gives 'a' then 'b'.
		mask[e++] = HEX_DIGITS[(data[i] & 240) >>> 4];
		mask[e++] = HEX_DIGITS[data[i] & 15];
	}

	return mask;
}
}
