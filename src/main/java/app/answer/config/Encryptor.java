/*
 * Turns report text into one Base64 string that carries its own IV. A reader splits off the first
 * 16 decoded bytes as the IV and decrypts the rest under the same derived key.
 */
package app.answer.config;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The withdraw report's encryption: AES-128/CBC/PKCS5Padding under the first 16 bytes of the
 * key's SHA-256, a random 16-byte IV before the cipher text, all in Base64 without line breaks.
 */
public final class Encryptor {
    private Encryptor() {
    }

    public static String encrypt(String text, String key) {
        try {
            // SHA-256 gives 32 bytes and copyOf keeps the first 16, so a key string of any length
            // yields an AES-128 key.
            byte[] keyBytes = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8)), 16);
            byte[] iv = new byte[16];
            // A fresh random IV on each call makes the same text encrypt differently every time.
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(iv));
            byte[] sealed = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            // For example, 5 bytes of text pad to a 16-byte block; with the IV that makes 32
            // bytes, which become 44 Base64 characters.
            byte[] out = new byte[iv.length + sealed.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(sealed, 0, out, iv.length, sealed.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // Checked crypto failures become unchecked, so callers handle no exception.
            throw new IllegalStateException(e);
        }
    }
}
