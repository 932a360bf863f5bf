package app.answer.config;

import java.util.Map;
import java.util.TreeMap;

/** Samples keyed by timestamp; taking the sample due at a time drops it and every older one. */
public final class TimedSampleBuffer<T> {
    private final TreeMap<Long, T> samples = new TreeMap<>();

    public void add(long timestamp, T sample) {
        // A second sample at the same timestamp replaces the first.
        samples.put(timestamp, sample);
    }

    public void clear() {
        samples.clear();
    }

    /** The latest sample at or before timestamp, or null when none is due. */
    public T sampleAt(long timestamp) {
        Map.Entry<Long, T> due = samples.floorEntry(timestamp);
        if (due == null) {
            return null;
        }
        // Drops the returned sample as well, so a later call never returns it again.
        samples.headMap(timestamp, true).clear();
        return due.getValue();
    }
}
