/*
 * Orders grouped map entries newest first by the create time of each entry's first GuessDetail, so
 * each list must be non-empty and already sorted newest first.
 */
package jallerex.app.fox008.adapter;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

import jallerex.app.fox008.model.GuessDetail;

class EntryTimeComparator implements Comparator {

    final UserIntegralAdapter adapter;

    EntryTimeComparator(UserIntegralAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareFirstCreateTime((Map.Entry)o1,(Map.Entry)o2);
    }

    /**
     * Returns -1 when o1's first time is larger, for example 200 against 100, which places o1
     * earlier in the sorted list.
     */
    public int compareFirstCreateTime(Map.Entry<String,List<GuessDetail>> o1, Map.Entry<String,List<GuessDetail>> o2) {
        return o1.getValue().get(0).getCreateTime() > o2.getValue().get(0).getCreateTime() ? -1
                : (o1.getValue().get(0).getCreateTime() < o2.getValue().get(0).getCreateTime() ? 1 : 0);
    }
}
