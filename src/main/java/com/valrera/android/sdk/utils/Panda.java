/*
 * Hashes text for the request signature in a single static call that keeps no state between calls.
 */
package com.valrera.android.sdk.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The request signature's hash: MD5 of the UTF-8 text, as 32 lowercase hex digits.
 */
public final class Panda {
    private Panda() {
    }

    public static String panda2(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02x writes two digits per byte, e.g. 0x0a as "0a" and -1 as "ff", so the 16
                // digest bytes give 32 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must supply MD5, so this should not happen.
            throw new IllegalStateException(e);
        }
    }
}
