package app.util;

public class StringUtils {

    public static boolean isEmpty(CharSequence str) {
        if (str == null || str.length() == 0)
            return true;
        else
            return false;
    }

    /**
     * The exact negation of isEmpty, but it accepts only a String.
     */
    public static boolean isNotEmpty(String str) {
        if (str != null && str.length() > 0)
            return true;
        else
            return false;
    }
}
