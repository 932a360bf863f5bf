/*
 * Singleton digest updater that adds nothing to a MessageDigest, for callers that need a signature
 * object but have nothing to contribute.
 */
package app.answer.config;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

public final class EmptySignature implements DigestUpdater {
    private static final EmptySignature INSTANCE = new EmptySignature();

    private EmptySignature() {
    }

    @NonNull
    public static EmptySignature getInstance() {
        return INSTANCE;
    }

    /**
     * Leaves the digest untouched, so hashing with it equals hashing without it.
     */
    @Override
    public void updateDigest(@NonNull final MessageDigest messageDigest) {
    }

    @NonNull
    @Override
    public String toString() {
        return "EmptySignature";
    }
}
