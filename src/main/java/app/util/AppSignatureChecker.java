/*
 * Compares the app's first signing certificate, passed through PasswordEncryptor2.encrypt, with
 * SignatureConfig.signature. On a mismatch it finishes every activity held by ActivityStack and
 * returns false.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.lantavo.activity.SignatureConfig;
import com.lantavo.arms.manager.ActivityStack;

public class AppSignatureChecker {

    /**
     * Reads the first signing certificate as its char string and returns that string encrypted; if
     * the package lookup fails, the empty string is what gets encrypted.
     */
    public static String getSignatureHash(Context context) {
        String hash = "";
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            hash = packageInfo.signatures[0].toCharsString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return PasswordEncryptor2.encrypt(hash);
    }

    public static boolean verifySignature(Context context) {
        String defaultsKey = SignatureConfig.signature;
        String signatureHash = getSignatureHash(context);
        // A null configured value skips the comparison and counts as a pass.
        if (defaultsKey != null && !defaultsKey.equals(signatureHash)) {
            ActivityStack.getInstance().finishAll();
            return false;
        }
        return true;
    }
}
