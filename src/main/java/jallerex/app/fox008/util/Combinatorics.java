/*
 * Counts combinations and enumerates them as boolean masks. forEachCombination walks every m-of-n
 * mask in place by turning the leftmost "10" into "01" and packing the ones before it to the left;
 * forEachCombinationPairRange nests two walks, PairCountAdapter driving the inner one and
 * MaskPairAdapter pairing outer and inner masks.
 */
package jallerex.app.fox008.util;

public class Combinatorics {

	/**
	 * C(n, m) as n!/(n-m)! divided by 2..m, each division exact: binomial(2, 5) is 4*5 = 20, then
	 * 10.
	 */
	public static int binomial(int m, int n) {
		long result = 1;
		for (int i = n - m + 1; i <= n; i++)
			result *= i;
		for (int i = 2; i <= m; i++)
			result /= i;
		return (int) result;
	}

	public static interface CombinationConsumer {
		public void accept(boolean[] mask, int maskSize);
	}

	/**
	 * 使用二进制掩码 来做组合
	 */
	public static void forEachCombination(int n, int m,
			CombinationConsumer consumer) {
		// One array is rewritten for every consumer call, so a consumer must copy a mask to keep
		// it. m > n yields nothing; m of 0 or n yields one mask.
		if (m < 0 || n < 0)
			throw new RuntimeException("参数m,n不能小于0");
		if (m > n)
			return;

		// first combination: 1...10...0
		boolean f[] = new boolean[n];
		for (int i = 0; i < m; ++i)
			f[i] = true;

		if (m == n || m == 0) {
			consumer.accept(f, m);
			return;
		}

		for (;;) {
			consumer.accept(f, m);

			// find first "10" from left and change it to "01"
			int q = 0;
			for (int i = 0; i < n - 1; i++) {
				if (f[i] && !f[i + 1]) {
					f[i] = false;
					f[i + 1] = true;
					q = i;
					break;
				}
			}
			// move all 1-bits left of q to the beginning
			int s = 0;
			for (int i = 0; i < q; i++) { // count the ones left of q

				if (f[i])
					s++;
			}
			for (int i = 0; i < q; i++) {
				if (i < s) {
					f[i] = true;
				} else {
					f[i] = false;
				}
			}
			boolean fin = true;
			// Ends once the last m slots are set; n = 3, m = 2 yields 110, 101, 011.
			for (int i = n - m; i < n; i++) { // check for finish condition
											  // (..0011..11)

				if (!f[i]) {
					fin = false;
					break;
				}
			}
			if (fin) {
				// call the consumer once more for the last combination
				consumer.accept(f, m);
				return;
			}
		}
	}

	public static interface PairConsumer {
		public void accept(boolean[] s1, int m1, boolean[] s2, int m2);
	}

	public static class MaskPairAdapter implements CombinationConsumer {
		private final PairConsumer pairConsumer;
		private boolean[] currentMask;
		private int currentSize;

		public MaskPairAdapter(PairConsumer pairConsumer) {
			super();
			this.pairConsumer = pairConsumer;
		}

		public void setCurrentMask(boolean[] currentMask, int currentSize) {
			this.currentMask = currentMask;
			this.currentSize = currentSize;
		}

		@Override
		public void accept(boolean[] mask, int maskSize) {
			pairConsumer.accept(currentMask, currentSize, mask, maskSize);
		}

	}

	public static class PairCountAdapter implements CombinationConsumer {

		private final int targetSize;
		private final MaskPairAdapter pairAdapter;
		private int currentSize;

		public PairCountAdapter(int targetSize, MaskPairAdapter pairAdapter) {
			super();
			this.targetSize = targetSize;
			this.pairAdapter = pairAdapter;
		}

		public void setCurrentSize(int currentSize) {
			this.currentSize = currentSize;
		}

		/**
		 * Stores the outer mask, then runs every currentSize-of-targetSize inner mask through the
		 * pair adapter.
		 */
		@Override
		public void accept(boolean[] mask, int maskSize) {
			pairAdapter.setCurrentMask(mask, maskSize);
			Combinatorics.forEachCombination(targetSize, currentSize,
					pairAdapter);
		}
	}

	public static void forEachCombinationPair(int n, int m1, int m2,
			PairConsumer consumer) {
		forEachCombinationPairRange(n, m1, -1, -1, m2, consumer);
	}

	public static void forEachCombinationPairRange(int n, int m1, int start,
			int end, int m2, PairConsumer consumer) {
		// A negative start becomes m1, so forEachCombinationPair only tries outer size m1; end is
		// capped at m1.
		if (start < 0)
			start = m1;
		if (end < 0 || end > m1)
			end = m1;

		if (m2 + end >= n) {
			MaskPairAdapter maskAdapter = new MaskPairAdapter(consumer);
			PairCountAdapter countAdapter = new PairCountAdapter(m2,
					maskAdapter);
			// Outer size i pairs with inner size n - i, which must fit in m2; n = 3, m1 = 2, m2 =
			// 2 gives outer 11 with inner 10 and with inner 01.
			for (int i = start; i <= end; i++) {
				int step2 = n - i;
				if (step2 < 0)
					break;
				if (m2 >= step2) {
					countAdapter.setCurrentSize(step2);
					forEachCombination(m1, i, countAdapter);
				}
			}
			return;
		}
	}
}
