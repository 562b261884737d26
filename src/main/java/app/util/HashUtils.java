/*
 * Turns text into its SHA-256 digest written as hex.
 */
package app.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hex digests of texts, for identifiers that must not show what they are made of.
 */
public class HashUtils {

    /**
     * The SHA-256 digest of the text in lower-case hex, or null when the digest is unavailable.
     */
    public static String hash(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            // UTF-8 bytes make the same text hash the same on every device; null text throws
            // NullPointerException.
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                // Masking with 0xFF and %02x gives two digits per byte, for example byte -1
                // becomes "ff" and byte 10 becomes "0a", so the result is always 64 characters.
                hex.append(String.format("%02x", b & 0xFF));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
