/*
 * Opens the dialer with a number filled in. Both public methods end in ACTION_DIAL, which shows
 * the number without placing the call. call first strips the number down to the characters a dial
 * string keeps.
 */
package app.util;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 打电话/拨号
 */
public class PhoneUtils {

    public static void call(FragmentActivity dialogFragment, String telNo) {
        callDigits(dialogFragment, telNo, true);
    }

    public static void dial(FragmentActivity dialogFragment, String telNo) {
        // Without the scheme, Uri.parse would not yield a tel URI. For example, "123" becomes
        // "tel:123".
        if (!telNo.startsWith("tel:")) {//URI需以tel:开头
            telNo = "tel:" + telNo;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(telNo));
        dialogFragment.startActivity(intent);
    }

    private static void callDigits(FragmentActivity dialogFragment, String telNo, boolean digitsOnly) {
        if (digitsOnly) {
            // Inside the brackets, '|', '/' and '+' are literal, so they survive along with the
            // digits. For example, "+1 (555) 010-9999" becomes "+15550109999".
            Pattern pattern = Pattern.compile("[^0-9|/+]");
            Matcher matcher = pattern.matcher(telNo);
            telNo = matcher.replaceAll("");
            telNo = telNo.trim();
        }
        dial(dialogFragment, telNo);
    }
}
