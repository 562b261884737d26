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

    /**
     * A login number worth keeping: a phone, card or ID number of digits and letters only (an ID
     * may end in X); null or empty is not one.
     */
    public static boolean isValidNumber(String str) {
        return str != null && str.matches("[0-9A-Za-z]+");
    }
}
