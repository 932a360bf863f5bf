package app.answer.config;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

/** Adds its identifying bytes to a digest. */
public interface DigestUpdater {
    /**
     * Implementations must add the same bytes every time, so that equal objects give equal
     * digests.
     */
    void updateDigest(@NonNull MessageDigest messageDigest);
}
