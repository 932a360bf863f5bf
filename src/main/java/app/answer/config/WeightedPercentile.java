/*
 * Keeps a sliding window of weighted float samples whose total weight is capped at maxWeight, and
 * answers weighted percentile queries over it. addSample keeps the list in arrival order so the
 * oldest sample sits first, then trims weight from the front by dropping whole samples or
 * shrinking the oldest one. percentile re-sorts the same list by value and walks the running
 * weight. sortState records the current order, so alternating calls re-sort only when the order
 * changes, and a small pool reuses dropped Sample objects.
 */
package app.answer.config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class WeightedPercentile {

    //输入的样本数据以及计算结果的容器
    private final ArrayList<Sample> samples;

    //缓存计算样本时创建出的sample，避免重复创建
    private final Sample[] pool;

    //缓存中存储的sample的数量
    private int poolSize;

    //所有样本的总权重
    private int totalWeight;

    //当前最大支持的总权重，若总权重超过该阈值则从最早加入的样本开始移除
    private final int maxWeight;

    //当前传入到容器中的样本个数
    private int nextIndex;

    //当前样本数据的排序状态
    private int sortState;

    /**
     * The constructor starts in this state, so the first call of either kind sorts.
     */
    private static final int SORT_NONE = -1;
    /**
     * At most this many dropped samples are kept for reuse; any further ones are simply released.
     */
    private static final int POOL_CAPACITY = 5;
    private static final int SORT_BY_INDEX = 1;
    private static final int SORT_BY_VALUE = 0;
    private static final Comparator<Sample> BY_INDEX = (a, b) -> {
        return a.index - b.index;
    };
    private static final Comparator<Sample> BY_VALUE = (a, b) -> {
        return Float.compare(a.value, b.value);
    };

    public WeightedPercentile(int maxWeight) {
        this.maxWeight = maxWeight;
        pool = new Sample[POOL_CAPACITY];
        samples = new ArrayList<>();
        sortState = SORT_NONE;
    }

    private void sortByIndex() {
        if (sortState != SORT_BY_INDEX) {
            Collections.sort(samples, BY_INDEX);
            sortState = SORT_BY_INDEX;
        }
    }

    private void sortByValue() {
        if (sortState != SORT_BY_VALUE) {
            Collections.sort(samples, BY_VALUE);
            sortState = SORT_BY_VALUE;
        }
    }

    public void addSample(int weight, float value) {
        // Arrival order puts the oldest sample at index 0, which the trimming loop below relies
        // on; after a percentile query this sorts the list again.
        sortByIndex();
        Sample sample;
        if (poolSize > 0) {
            sample = pool[--poolSize];
        } else {
            sample = new Sample();
        }
        // nextIndex only grows, giving each sample its arrival rank for BY_INDEX.
        sample.index = nextIndex++;
        sample.weight = weight;
        sample.value = value;
        samples.add(sample);
        totalWeight += weight;
        // Example with maxWeight 10: weights 6 then 6 give a total of 12 and an excess of 2, so
        // the oldest keeps 4 and the total becomes 10, leaving exactly the newest 10 weight units.
        while (totalWeight > maxWeight) {
            int excess = totalWeight - maxWeight;
            Sample oldest = samples.get(0);
            if (oldest.weight <= excess) {
                // Entire sample dropped.
                totalWeight -= oldest.weight;
                samples.remove(0);
                if (poolSize < POOL_CAPACITY) {
                    pool[poolSize++] = oldest;
                }
            } else {
                // Sample partially dropped.
                oldest.weight -= excess;
                totalWeight -= excess;
            }
        }
    }

    /**
     * Takes percentile as a fraction, such as 0.5 for the median. With values 1, 2, 3 of weights
     * 2, 3, 5 the target is 5; the running weight reaches 2 and then 5, so 2 is returned.
     */
    public float percentile(float percentile) {
        sortByValue();
        float targetWeight = percentile * totalWeight;
        int accumulatedWeight = 0;
        for (int i = 0; i < samples.size(); i++) {
            Sample sample = samples.get(i);
            accumulatedWeight += sample.weight;
            if (accumulatedWeight >= targetWeight) {
                return sample.value;
            }
        }

        // Reached when there are no samples, giving NaN, or when the target exceeds the total
        // weight, as for a percentile above 1, giving the largest value.
        return samples.isEmpty() ? Float.NaN : samples.get(samples.size() - 1).value;
    }

    public static class Sample {
        public int weight;

        public int index;

        public float value;

        private Sample() {}
    }
}
