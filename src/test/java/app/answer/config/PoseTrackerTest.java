package app.answer.config;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.opengl.Matrix;

import org.junit.Test;

public class PoseTrackerTest {
    /** A rotation vector that turns the pose by degrees about y (the tracker negates y). */
    private static float[] yaw(float degrees) {
        return new float[] {0, (float) -Math.toRadians(degrees), 0};
    }

    private static float[] rotationY(float degrees) {
        float[] m = new float[16];
        Matrix.setRotateM(m, 0, degrees, 0, 1, 0);
        return m;
    }

    @Test
    public void poseIsTheSampleDueCorrectedByTheFirstHeadingUntilReset() {
        PoseTracker tracker = new PoseTracker();
        float[] pose = new float[16];
        tracker.addSample(100, yaw(30));
        tracker.addSample(200, yaw(50));

        // No sample is due before time 100, and the pose array is left untouched.
        assertFalse(tracker.getPose(pose, 99));
        assertEquals(0f, pose[0], 0f);

        // The first pose's heading is taken off, so it faces straight ahead.
        assertTrue(tracker.getPose(pose, 150));
        float[] identity = new float[16];
        Matrix.setIdentityM(identity, 0);
        assertArrayEquals(identity, pose, 1e-5f);

        // At 200 the 50 degree sample, less the first heading of 30, gives 20.
        assertTrue(tracker.getPose(pose, 200));
        assertArrayEquals(rotationY(20), pose, 1e-5f);
        // The sample was used: none is due again.
        assertFalse(tracker.getPose(pose, 250));

        tracker.reset();
        tracker.addSample(300, yaw(50));
        // reset clears the heading, so the next first sample faces straight ahead again.
        assertTrue(tracker.getPose(pose, 300));
        assertArrayEquals(identity, pose, 1e-5f);
    }
}
