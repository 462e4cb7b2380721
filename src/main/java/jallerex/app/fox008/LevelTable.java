/*
 * A named list of entries, each pairing a threshold with a value; findLevelValue returns the value
 * of the highest threshold the input reaches.
 */
package jallerex.app.fox008;

import java.util.Collections;
import java.util.List;

/**
 * 详解: 获取level项
 */
public final class LevelTable {
    private String name;
    private List<LevelEntry> entries;

    public LevelTable(String name, List<LevelEntry> entries) {
        this.name = name;
        this.entries = entries;
    }

    public String getName() {
        return name;
    }

    public float findLevelValue(final float sparseNum) {
        // Sorts the stored list in place on every call, highest threshold first, so the loop
        // returns the first match. For example, thresholds 10, 5 and 0 with input 7 give the value
        // for 5, and input -1 gives 0.
        Collections.sort(entries);
        for (final LevelEntry levelEntry : entries) {
            if (sparseNum >= levelEntry.getThreshold()) {
                return levelEntry.getValue();
            }
        }
        return 0;
    }

    public static class LevelEntry implements Comparable {
        private float value;
        private int threshold;

        @Override
        public int compareTo(Object o) {
            return this.compareByThreshold((LevelEntry) o);
        }

        public LevelEntry(float value, int threshold) {
            this.value = value;
            this.threshold = threshold;
        }

        public float getValue() {
            return value;
        }

        public int getThreshold() {
            return threshold;
        }

        /**
         * Threshold递减排序比较器
         */
        public int compareByThreshold(final LevelEntry other) {
            return other.threshold - this.threshold;
        }
    }
}
