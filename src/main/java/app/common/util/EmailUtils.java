/*
 * Tells whether a string looks like an email address by matching the whole string against one
 * shared, precompiled pattern.
 */
package app.common.util;

import java.util.regex.Pattern;

public class EmailUtils {
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    /**
     * A null or blank string is no email.
     */
    public static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }
}
