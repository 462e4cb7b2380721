package jallerex.app.fox008.util;

import java.nio.charset.StandardCharsets;

/**
 * 摘要工具: MD5 of the UTF-8 bytes, as 32 upper-case hex chars (the form of Constants.HASH_VALUE).
 */
public class HashUtil {

    private HashUtil() {
    }

    public static String hash(String text) {
        return Md5Utils.md5Hex(text.getBytes(StandardCharsets.UTF_8)).toUpperCase();
    }
}
