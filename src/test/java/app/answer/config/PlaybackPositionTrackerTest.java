/*
 * Drives PlaybackPositionTracker with a clock lambda that reads the test's nowMs field, so
 * advancing that field counts as elapsed time for the tracker.
 */
package app.answer.config;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PlaybackPositionTrackerTest {
    private long nowMs = 5_000;

    @Test
    public void positionRunsAtItsSpeedAndFreezesOnPause() {
        PlaybackPositionTracker tracker = new PlaybackPositionTracker(() -> nowMs);
        tracker.setPositionUs(1_000);
        nowMs += 400;
        // Before start, the position stays at 1 000 µs however much time passes.
        assertEquals(1_000, tracker.getPositionUs());

        tracker.start();
        nowMs += 400;
        // 400 ms at speed 1 adds 400 000 µs: 1 000 + 400 000 = 401 000.
        assertEquals(401_000, tracker.getPositionUs());

        // Time played at speed 1 is kept when the speed changes.
        tracker.setPlaybackParameters(new PlaybackParameters(2f));
        nowMs += 100;
        // 100 ms at speed 2 adds 200 000 µs: 401 000 + 200 000 = 601 000.
        assertEquals(601_000, tracker.getPositionUs());

        tracker.pause();
        nowMs += 1_000;
        assertEquals(601_000, tracker.getPositionUs());
    }
}
