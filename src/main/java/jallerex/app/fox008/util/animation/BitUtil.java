package jallerex.app.fox008.util.animation;

public class BitUtil {

	/**
	 * Parsing 32 binary digits only fits an int when the top digit is 0, as in every mask here.
	 * Otherwise parseInt falls back to 0.
	 */
	private static int evenBits = ParseUtil.parseInt("01010101010101010101010101010101", 2, 0);
	private static int pairBits = ParseUtil.parseInt("00110011001100110011001100110011", 2, 0);
	private static int nibbleBits = ParseUtil.parseInt("00001111000011110000111100001111", 2, 0);
	private static int byteBits = ParseUtil.parseInt("00000000111111110000000011111111", 2, 0);
	private static int halfBits = ParseUtil.parseInt("00000000000000001111111111111111", 2, 0);

	/**
	 * Replaces every element that has all bits of mask set. A mask of 0 matches, and so replaces,
	 * every element.
	 */
	public static void replaceMasked(int[] int_array, int mask, int replaceValue) {
		for (int i = 0, len = int_array.length; i < len; i++) {
			if ((int_array[i] & mask) == mask) {
				int_array[i] = replaceValue;
			}
		}
	}

	public static int countMasked(int[] int_array, int mask) {
		int i = 0;
		for (int n : int_array) {
			if ((n & mask) == mask)
				i++;
		}
		return i;
	}

	/**
	 * Returns the number of bits that are set to 1 in a 32-bit integer.
	 * 
	 * <p>
	 * This method adds up 16 pairs of 1 bit numbers, then adds up 8 pairs of 2
	 * bit numbers, then 4 pairs of 4 bit numbers, then 2 pairs of 8 bit
	 * numbers, and finally one pair of sixteen bit numbers.
	 * </p>
	 * 
	 * @param n
	 *            a 32-bit integer
	 * @return the number of bits that are set to 1 in the 32-bit integer
	 */
	public static int bitCount(int n) {
		// The arithmetic shift is harmless because each mask clears the copied sign bits, so -1
		// yields 32. For 11 (1011) the first step gives 0110 and the second gives 1+2 = 3.
		n = ((n >> 1) & evenBits) + (n & evenBits);
		n = ((n >> 2) & pairBits) + (n & pairBits);
		n = ((n >> 4) & nibbleBits) + (n & nibbleBits);
		n = ((n >> 8) & byteBits) + (n & byteBits);
		n = ((n >> 16) & halfBits) + (n & halfBits);
		return n;
	}
}
