/*
 * Accumulator for SubsetSum.sumSubsetProducts: each accept multiplies the values at flagged
 * positions, up to n of them, and adds the product to the caller's shared one-element array.
 */
package jallerex.app.fox008.util;

import java.util.List;

final class SumAccumulator implements Combinatorics.CombinationConsumer {
    final List values;
    final int[] sum;

    SumAccumulator(List values, int[] sum) {
        this.values = values;
        this.sum = sum;
    }

    @Override
    public void accept(boolean[] list, int n) {
        int sum = 1;
        int count = 0;
        for (int i = 0; i < list.length; i++) {
            if (list[i]) {
                //当有0出现时，结果也是0，无需运算
                sum *= (Integer) values.get(i);
                count++;
                if (count == n || sum == 0) {
                    break;//取到需要的个数或者已经是0即可跳出
                }
            }
        }
        this.sum[0] += sum;
    }
}
