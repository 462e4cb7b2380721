/*
 * Sums products of list elements over the combinations that Combinatorics produces. Each public
 * method gives Combinatorics an accumulator. Its accept multiplies the elements flagged true in
 * the boolean arrays it receives and adds that product to a running total, which the method then
 * returns. All arithmetic is int, so large values wrap around.
 */
package jallerex.app.fox008.util;

import java.util.List;

public class SubsetSum {

	/**
	 * 相加各个子集乘积的和，子集大小由sizes给出
	 */
	public static int sumSubsetProducts(List<Integer> sets, int[] sizes) {
		// A one-element array lets SumAccumulator add to a counter that this method reads
		// afterwards.
		final int[] sum = new int[] {0};
		SumAccumulator s = new SumAccumulator(sets, sum);
		for(int i : sizes){
			Combinatorics.forEachCombination(sets.size(), i, s);
		}
		return sum[0];
	}

	/**
	 * 各个子集之间相乘的和 <br/>
	 * (1*3*5)+(1*3*3)+(1*9*5)+(1*9*3)+(2*3*5)+(2*3*3)+(2*9*5)+(2*9*3)
	 */
	public static int sumPairProducts(int n, List<Integer> sets1, List<Integer> sets2) {
		// When the two lists together hold fewer than n elements, 0 is returned without calling
		// Combinatorics.
		if(sets1.size()+sets2.size() < n){//当sets1/sets2中的元素数小于需要的数量时
			return 0;
		}

		ProductAccumulator s = new ProductAccumulator(sets1, sets2);
		Combinatorics.forEachCombinationPair(n, sets1.size(), sets2.size(), s);
		int total = s.getTotal();
		return total;
	}

	/**
	 * 每个子集中取一定数量的之间相乘的和 <br/>
	 * 各个子集之间相乘的和 <br/>
	 * (1*3*5)+(1*3*3)+(1*9*5)+(1*9*3)+(2*3*5)+(2*3*3)+(2*9*5)+(2*9*3)
	 */
	public static int sumSizedPairProducts(int m, List<Integer> sets1, int l, int r, List<Integer> sets2) {
		if(sets1.size()+sets2.size() < m){//当sets1/sets2中的元素数小于需要的数量时
			return 0;
		}

		ProductAccumulator s = new ProductAccumulator(sets1, sets2);
		Combinatorics.forEachCombinationPairRange(m, sets1.size(), l, r, sets2.size(), s);
		int total = s.getTotal();
		return total;
	}

	public static class ProductAccumulator implements Combinatorics.PairConsumer {
		private final List<Integer> sets1;
		private final List<Integer> sets2;
		private int total = 0;
		public ProductAccumulator(List<Integer> sets1, List<Integer> sets2) {
			this.sets1 = sets1;
			this.sets2 = sets2;
		}

		@Override
		public void accept(boolean[] list1, int n1, boolean[] list2, int n2) {
			// Example: sets1 [1,2], sets2 [3,9], list1 {true,false}, list2 {false,true}, n1 = n2 =
			// 1 gives 1*9, so 9 is added; if no flag is set the product stays 1.
			int sum = 1;
			for(int i = 0, count = 0; i < list1.length; i++){
				if(list1[i]){
					sum *= (Integer) sets1.get(i);
					count++;
					if(count == n1){
						break;//取到需要的个数即可跳出
					}
				}
			}
			for(int i = 0, count = 0; i < list2.length; i++){
				if(list2[i]){
					sum *= (Integer) sets2.get(i);
					count++;
					if(count == n2){
						break;
					}
				}
			}
			total += sum;
		}

		public int getTotal() {
			return total;
		}
	}
}
