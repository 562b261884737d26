/*
 * Builds display strings for amounts and numbers. It groups characters with spaces, shrinks a
 * leading symbol, and resizes or colours the first run of digits and decimal points through spans.
 * Each method is stateless and returns a new String or SpannableString.
 */
package app.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

public class AmountFormatter {
    /**
     * 空格分隔
     */
    public static String insertSpaces(String str) {
        // Groups characters in fours, with two spaces between groups and none at the end. For
        // example, "123456789" becomes "1234  5678  9" and "12345678" becomes "1234  5678".
        char[] cards = str.toCharArray();
        String newStr = "";
        for (int i = 0; i < cards.length; i++) {
            newStr += cards[i];
            if ((i + 1) % 4 == 0) {//每隔4个字符，增加一个空格
                if (i != cards.length - 1) {
                    newStr += "  ";
                }
            }
        }
        return newStr;
    }

    /**
     * 将首个字符放小，大小为原来的60%
     */
    public static SpannableString shrinkFirstChar(String str) {
        // Returns null for null or one-character input, so callers must handle a null result. For
        // example, "¥99" yields "¥" at 60% size followed by "99" unchanged.
        SpannableString spannableString = null;
        if (str != null && str.length() > 1) {
            spannableString = new SpannableString(str);
            RelativeSizeSpan sizeSpanWhite = new RelativeSizeSpan(0.6f);
            spannableString.setSpan(sizeSpanWhite, 0, 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * 调整第一段数字的大小
     */
    public static SpannableString sizeNumbers(String str, float size) {
        // Passing -1 makes styleNumbers skip the colour span, so only the size changes.
        return styleNumbers(str, -1, size);
    }

    /**
     * 调整第一段数字的大小，textColor不为-1时同时设置颜色
     */
    public static SpannableString styleNumbers(String str, int textColor, float size) {
        SpannableString spannableString = new SpannableString(str);
        // Finds the first run of characters accepted by isNumberChar. end stays at the length when
        // the run reaches the end of the string. For example, "¥12.50元" gives start 1 and end 6,
        // so "12.50" is styled.
        int start = -1;//第一个数字的位置
        int end = str.length();//最后一个数字的位置+1

        if (str != null && str.length() > 0) {//数字
            for (int i = 0; i < str.length(); i++) {
                char item = str.charAt(i);
                if (start < 0) {
                    if (isNumberChar(item)) {
                        start = i;
                    }
                } else {
                    if (!isNumberChar(item)) {
                        end = i;
                        break;
                    }
                }
            }

            if (start >= 0 && end <= str.length()) {
                // -1 means no color; any other ARGB value, opaque colors included,
                // gets a color span.
                if (textColor != -1) {
                    spannableString.setSpan(new ForegroundColorSpan(textColor),
                        start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


                }
                // size multiplies the current text size; 1.5 makes the digits half again as large.
                spannableString.setSpan(new RelativeSizeSpan(size),
                    start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }

    /**
     * Returns size ideographic (full-width) spaces for padding. Zero or a negative size gives "".
     */
    public static String ideographicSpaces(int size) {
        String value = "";
        for (int i = 0; i < size; i++) {
            value += "　";
        }
        return value;
    }

    /**
     * Accepts only ASCII '0' to '9' (48 to 57) and '.' (46). Signs, commas and full-width digits
     * end a run.
     */
    private static boolean isNumberChar(int charCode) {
        if ((charCode >= 48 && charCode <= 57) ||//数字
            (charCode == 46)) {//小数点
            return true;
        }
        return false;
    }

}
