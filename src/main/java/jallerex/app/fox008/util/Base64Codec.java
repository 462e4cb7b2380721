/*
 * Standard Base64 with the + and / alphabet and = padding. Static initialisation fills
 * ENCODE_TABLE (index to character) and DECODE_TABLE (ASCII code to index, -1 for any other
 * character). encodeBase64 turns each 3-byte group into 4 characters and pads a 1- or 2-byte tail.
 * decodeBase64 first strips spaces, tabs and line breaks, then checks the length and the
 * characters, and returns null on any invalid input. The flag-taking overloads delegate to these
 * two methods.
 */
package jallerex.app.fox008.util;

import java.nio.charset.StandardCharsets;

/**
 * Base64 编解码工具类
 */
public final class Base64Codec {
    private static final int ASCII_LIMIT = 128;
    private static final int ALPHABET_LENGTH = 64;
    private static final int GROUP_BITS = 24;
    private static final int BYTE_BITS = 8;
    private static final int PAIR_BITS = 16;
    private static final int NIBBLE_BITS = 4;
    private static final int HIGH_BIT_MASK = -128;
    private static final char PAD_CHAR = '=';
    private static final boolean LINE_WRAP = false;

    private static final byte[] DECODE_TABLE;
    private static final char[] ENCODE_TABLE;

    static {
        // The decode table covers only 7-bit ASCII; isBase64Char checks c < 128 before indexing,
        // so higher characters are rejected instead of running past the array.
        DECODE_TABLE = new byte[ASCII_LIMIT];
        ENCODE_TABLE = new char[ALPHABET_LENGTH];

        int index = 0;
        for (; index < ASCII_LIMIT; index++) {
            // Every entry starts at -1, so any character not set below counts as invalid,
            // including '='.
            DECODE_TABLE[index] = -1;
        }

        for (index = 'Z'; index >= 'A'; index--) {
            // A..Z map to 0..25; for example 'C' gives 2.
            DECODE_TABLE[index] = (byte) (index - 'A');
        }

        for (index = 'z'; index >= 'a'; index--) {
            // a..z map to 26..51; for example 'c' gives 28.
            DECODE_TABLE[index] = (byte) (index - 'a' + 26);
        }

        for (index = '9'; index >= '0'; index--) {
            // 0..9 map to 52..61; for example '3' gives 55.
            DECODE_TABLE[index] = (byte) (index - '0' + 52);
        }

        DECODE_TABLE['+'] = (byte) 62;
        DECODE_TABLE['/'] = (byte) 63;

        // The encode table is the inverse of the decode table, so ENCODE_TABLE[DECODE_TABLE[c]] ==
        // c for every alphabet character.
        for (index = 0; index <= 25; index++) {
            ENCODE_TABLE[index] = (char) ('A' + index);
        }

        for (index = 26; index <= 51; index++) {
            ENCODE_TABLE[index] = (char) ('a' + (index - 26));
        }

        for (index = 52; index <= 61; index++) {
            ENCODE_TABLE[index] = (char) ('0' + (index - 52));
        }

        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';
    }

    /**
     * Only these four characters count as whitespace; any other, such as a form feed, makes
     * decoding fail.
     */
    private static boolean isWhitespace(char c) {
        return (c == ' ' || c == '\r' || c == '\n' || c == '\t');
    }

    private static boolean isPadChar(char c) {
        return c == PAD_CHAR;
    }

    private static boolean isBase64Char(char c) {
        return (c < ASCII_LIMIT && DECODE_TABLE[c] != -1);
    }

    /**
     * 将字节数组编码为 Base64 字符串
     *
     * @param data 要编码的字节数组
     * @return 编码后的 Base64 字符串，如果输入为 null 则返回 null
     */
    public static String encodeBase64(byte[] data) {
        if (data == null) {
            return null;
        }

        // Length is handled in bits: a remainder of 8 or 16 bits after whole 24-bit groups means
        // one or two trailing bytes. Example: 5 bytes give 40 bits, one full group and modulo 16,
        // so the output length is 8.
        int bitCount = data.length * BYTE_BITS;
        // Empty input encodes to an empty string, and null input gives null.
        if (bitCount == 0) {
            return "";
        }

        int modulo = bitCount % GROUP_BITS;
        int groupCount = bitCount / GROUP_BITS;
        int outputLength = (modulo != 0) ? (groupCount + 1) * 4 : groupCount * 4;
        char[] output = new char[outputLength];
        int groupIndex = 0;
        int outputIndex = 0;
        int position = 0;

        byte byte0;
        byte byte1;
        byte byte2;

        while (groupIndex < groupCount) {
            byte0 = data[position++];
            byte1 = data[position++];
            byte2 = data[position++];

            byte lowNibble1 = (byte) (byte1 & 15);
            byte lowBits0 = (byte) (byte0 & 3);
            byte highBits0;

            // Java's >> copies the sign bit, so for a negative byte the XOR clears the copied high
            // bits; for example byte 0xFF >> 2 is -1, and XOR 192 then the byte cast gives 63.
            if ((byte0 & -128) == 0) {
                highBits0 = (byte) (byte0 >> 2);
            } else {
                highBits0 = (byte) (byte0 >> 2 ^ 192);
            }

            byte highNibble1;
            // Same sign fix for the top 4 bits: XOR 240 clears the four copied sign bits in the
            // low byte.
            if ((byte1 & -128) == 0) {
                highNibble1 = (byte) (byte1 >> 4);
            } else {
                highNibble1 = (byte) (byte1 >> 4 ^ 240);
            }

            byte highBits2;
            // Top 2 bits of byte2; XOR 252 clears the six copied sign bits.
            if ((byte2 & -128) == 0) {
                highBits2 = (byte) (byte2 >> 6);
            } else {
                highBits2 = (byte) (byte2 >> 6 ^ 252);
            }

            // Each of the four 6-bit indexes is in 0..63; for example bytes 77, 97, 110 give 19,
            // 22, 5, 46, which encode as "TWFu".
            output[outputIndex++] = ENCODE_TABLE[highBits0];
            output[outputIndex++] = ENCODE_TABLE[lowBits0 << 4 | highNibble1];
            output[outputIndex++] = ENCODE_TABLE[lowNibble1 << 2 | highBits2];
            // byte2 & 63 promotes to int first, so sign extension does not affect the low six
            // bits.
            output[outputIndex++] = ENCODE_TABLE[byte2 & 63];
            groupIndex++;
        }

        // One leftover byte gives 6 bits, then its low 2 bits shifted left by 4, then two pads;
        // for example byte 77 gives "TQ==".
        if (modulo == 8) {
            byte0 = data[position];
            byte lowBits0 = (byte) (byte0 & 3);
            byte highBits0;

            if ((byte0 & -128) == 0) {
                highBits0 = (byte) (byte0 >> 2);
            } else {
                highBits0 = (byte) (byte0 >> 2 ^ 192);
            }

            output[outputIndex++] = ENCODE_TABLE[highBits0];
            output[outputIndex++] = ENCODE_TABLE[lowBits0 << 4];
            output[outputIndex++] = PAD_CHAR;
            output[outputIndex++] = PAD_CHAR;
        } else if (modulo == 16) {
            byte0 = data[position];
            byte1 = data[position + 1];
            byte lowNibble1 = (byte) (byte1 & 15);
            byte lowBits0 = (byte) (byte0 & 3);
            byte highBits0;

            if ((byte0 & -128) == 0) {
                highBits0 = (byte) (byte0 >> 2);
            } else {
                highBits0 = (byte) (byte0 >> 2 ^ 192);
            }

            byte highNibble1;
            if ((byte1 & -128) == 0) {
                highNibble1 = (byte) (byte1 >> 4);
            } else {
                highNibble1 = (byte) (byte1 >> 4 ^ 240);
            }

            output[outputIndex++] = ENCODE_TABLE[highBits0];
            output[outputIndex++] = ENCODE_TABLE[lowBits0 << 4 | highNibble1];
            output[outputIndex++] = ENCODE_TABLE[lowNibble1 << 2];
            output[outputIndex++] = PAD_CHAR;
        }

        return new String(output);
    }

    /**
     * 将 Base64 字符串解码为字节数组
     *
     * @param encoded 要解码的 Base64 字符串
     * @return 解码后的字节数组，如果输入为 null 或无效则返回 null
     */
    public static byte[] decodeBase64(String encoded) {
        if (encoded == null) {
            return null;
        }

        char[] input = encoded.toCharArray();
        // Whitespace is removed in place in the copied array, and only the first length characters
        // are read afterwards.
        int length = stripWhitespace(input);
        // After stripping, the length must be a multiple of 4; for example "TWF" returns null,
        // while whitespace-only input decodes to an empty array.
        if (length % 4 != 0) {
            return null;
        }

        int groupCount = length / 4;
        if (groupCount == 0) {
            return new byte[0];
        }

        // Sized for full groups; a padded last group is handled by copying into a shorter array.
        byte[] output = new byte[groupCount * 3];
        int index = 0;
        int position = 0;

        int count;
        char char0;
        char char1;
        char char2;
        char char3;

        // Every group but the last must be four alphabet characters, so an '=' before the last
        // group gives null.
        for (count = 0; count < groupCount - 1; count++) {
            char0 = input[index++];
            char1 = input[index++];
            char2 = input[index++];
            char3 = input[index++];

            if (!isBase64Char(char0) || !isBase64Char(char1) || !isBase64Char(char2) || !isBase64Char(char3)) {
                return null;
            }

            byte byte0 = DECODE_TABLE[char0];
            byte byte1 = DECODE_TABLE[char1];
            byte byte2 = DECODE_TABLE[char2];
            byte byte3 = DECODE_TABLE[char3];

            // Reassembles 24 bits as 6+2, 4+4 and 2+6; for example "TWFu" gives 19, 22, 5, 46 and
            // then 77, 97, 110.
            output[position++] = (byte) (byte0 << 2 | byte1 >> 4);
            output[position++] = (byte) ((byte1 & 15) << 4 | (byte2 >> 2 & 15));
            output[position++] = (byte) (byte2 << 6 | byte3);
        }

        char0 = input[index++];
        char1 = input[index++];

        if (!isBase64Char(char0) || !isBase64Char(char1)) {
            return null;
        }

        byte value0 = DECODE_TABLE[char0];
        byte value1 = DECODE_TABLE[char1];

        char2 = input[index++];
        char3 = input[index++];

        // In the last group, four alphabet characters fill the full array, two pads mean one byte,
        // one pad means two bytes, and any other mix returns null.
        if (isBase64Char(char2) && isBase64Char(char3)) {
            byte value2 = DECODE_TABLE[char2];
            byte value3 = DECODE_TABLE[char3];

            output[position++] = (byte) (value0 << 2 | value1 >> 4);
            output[position++] = (byte) ((value1 & 15) << 4 | (value2 >> 2 & 15));
            output[position++] = (byte) (value2 << 6 | value3);

            return output;
        }

        if (isPadChar(char2) && isPadChar(char3)) {
            // With two pads, the low 4 bits of the second character must be zero, as the encoder
            // writes them; for example "TQ==" passes (Q is 16) but "TR==" returns null.
            if ((value1 & 15) != 0) {
                return null;
            } else {
                // After the loop count equals groupCount - 1, so count * 3 full bytes are copied
                // and position points at the next free slot.
                byte[] result = new byte[count * 3 + 1];
                System.arraycopy(output, 0, result, 0, count * 3);
                result[position] = (byte) (value0 << 2 | value1 >> 4);
                return result;
            }
        }

        if (isBase64Char(char2) && isPadChar(char3)) {
            byte value2 = DECODE_TABLE[char2];
            // With one pad, the low 2 bits of the third character must be zero; for example "TWE="
            // passes (E is 4) but "TWF=" returns null.
            if ((value2 & 3) != 0) {
                return null;
            } else {
                byte[] result = new byte[count * 3 + 2];
                System.arraycopy(output, 0, result, 0, count * 3);
                result[position++] = (byte) (value0 << 2 | value1 >> 4);
                result[position] = (byte) ((value1 & 15) << 4 | (value2 >> 2 & 15));
                return result;
            }
        }

        // INVALID: ==1
        return null;
    }

    /**
     * Moves the non-whitespace characters to the front of the same array and returns how many
     * remain; a null array gives 0.
     */
    private static int stripWhitespace(char[] input) {
        int writeIndex = 0;

        if (input != null) {
            for (int i = 0, length = input.length; i < length; i++) {
                if (!isWhitespace(input[i])) {
                    input[writeIndex++] = input[i];
                }
            }
        }

        return writeIndex;
    }

    /**
     * The android.util.Base64 forms. Only the DEFAULT flag (0) is used by the callers, so flags
     * are not read: output is never line-wrapped, and decoding skips whitespace.
     */
    public static byte[] encode(byte[] input, int flags) {
        // Output characters are all ASCII, so the US_ASCII bytes match them one to one; null input
        // makes encodeToString return null, and this call then throws.
        return encodeToString(input, flags).getBytes(StandardCharsets.US_ASCII);
    }

    public static String encodeToString(byte[] input, int flags) {
        return encodeBase64(input);
    }

    public static byte[] decode(byte[] input, int flags) {
        // Bytes are read as ASCII before decoding, so a non-ASCII byte cannot form an alphabet
        // character and the result is null.
        return decode(new String(input, StandardCharsets.US_ASCII), flags);
    }

    /**
     * Input that is not valid Base64 gives null, as decodeBase64 does.
     */
    public static byte[] decode(String str, int flags) {
        return decodeBase64(str);
    }
}
