/*
 * Builds random letter-and-digit texts from a SecureRandom, drawing each character uniformly from
 * the 62-character alphabet.
 */
package app.util;

import java.security.SecureRandom;

/**
 * Random texts.
 */
public class RandomUtils {
    private static final String CHARS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * A random text of letters and digits of the given length.
     */
    public static String randomString(int length) {
        StringBuilder text = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // nextInt(62) gives 0 to 61, so every index into CHARS is valid.
            text.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return text.toString();
    }
}
