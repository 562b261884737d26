/*
 * Wraps PasswordEncryptor.encrypt so any exception it throws is printed and turned into a null
 * result instead of reaching the caller.
 */
package app.util;

/**
 * PasswordEncryptor's encryption for callers that don't handle its checked exception.
 */
public class PasswordEncryptor2 {

    /**
     * Returns null when the text can't be encrypted, so the result never equals a valid one.
     */
    public static String encrypt(String message) {
        try {
            return PasswordEncryptor.encrypt(message);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
