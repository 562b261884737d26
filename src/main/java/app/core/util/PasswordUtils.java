/*
 * Rates a password's strength from its length and from how many kinds of characters it mixes.
 */
package app.core.util;

/**
 * 密码强度
 */
public class PasswordUtils {

    /**
     * Strength 0 to 3 for SecurityLevelView: 0 when empty, 1 when shorter than 6 characters,
     * otherwise the number of kinds used among digits, letters and other characters.
     */
    public static int getSecurityLevel(String password) {
        if (password == null || password.length() == 0) {
            return 0;
        }
        if (password.length() < 6) {
            return 1;
        }
        boolean digit = false, letter = false, other = false;
        // For example, "abcdef" gives 1, "abc123" gives 2 and "abc12!" gives 3. A space or
        // punctuation mark counts as other, and non-Latin letters count as letters.
        for (int i = 0; i < password.length(); i++) {
            char c = password.charAt(i);
            if (Character.isDigit(c)) {
                digit = true;
            } else if (Character.isLetter(c)) {
                letter = true;
            } else {
                other = true;
            }
        }
        return (digit ? 1 : 0) + (letter ? 1 : 0) + (other ? 1 : 0);
    }
}
