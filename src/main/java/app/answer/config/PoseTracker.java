/*
 * Turns timestamped axis-angle samples, where the vector's length is the angle in radians, into
 * 4x4 pose matrices. addSample stores them in a TimedSampleBuffer, and getPose fetches the sample
 * for a time and builds its rotation matrix. On the first successful getPose after construction or
 * reset, it derives a yaw matrix from that rotation and pre-multiplies it onto every pose after
 * that.
 */
package app.answer.config;

import android.opengl.Matrix;

public final class PoseTracker {
    private final TimedSampleBuffer<float[]> samples = new TimedSampleBuffer<>();
    private boolean initialized;
    private final float[] yawMatrix = new float[16];
    private final float[] rotationMatrix = new float[16];

    /**
     * Uses elements 8 and 10 of the column-major pose, normalized so that cos² + sin² = 1; e.g.
     * 0.6 and 0.8 give norm 1, cos 0.8, sin 0.6.
     */
    private static void buildYawMatrix(float[] matrix, float[] pose) {
        Matrix.setIdentityM(matrix, 0);
        float norm = (float) Math.sqrt((pose[10] * pose[10]) + (pose[8] * pose[8]));
        float cosYaw = pose[10] / norm;
        matrix[0] = cosYaw;
        matrix[2] = pose[8] / norm;
        matrix[8] = -matrix[2];
        matrix[10] = cosYaw;
    }

    private static void buildRotation(float[] matrix, float[] pose) {
        float px = pose[0];
        // y and z are negated. For (0, 0, π/2) the angle is π/2, passed as 90 degrees about the
        // axis (0, 0, -1).
        float py = -pose[1];
        float pz = -pose[2];
        float angleRad = Matrix.length(px, py, pz);
        // A zero vector gives the identity, which also avoids dividing by a zero length.
        if (angleRad != 0) {
            Matrix.setRotateM(matrix, 0, (float) Math.toDegrees(angleRad), px / angleRad, py / angleRad, pz / angleRad);
        } else {
            Matrix.setIdentityM(matrix, 0);
        }
    }

    public void reset() {
        samples.clear();
        initialized = false;
    }

    public void addSample(long timestampNs, float[] vector) {
        samples.add(timestampNs, vector);
    }

    public boolean getPose(float[] outPose, long timestampNs) {
        float[] pose = samples.sampleAt(timestampNs);
        // outPose stays untouched when the buffer has no sample for that time.
        if (pose == null) {
            return false;
        }

        buildRotation(rotationMatrix, pose);

        // The yaw is captured once; reset clears the flag so the next pose captures it again.
        if (!initialized) {
            buildYawMatrix(yawMatrix, rotationMatrix);
            initialized = true;
        }

        Matrix.multiplyMM(outPose, 0, yawMatrix, 0, rotationMatrix, 0);

        return true;
    }
}
