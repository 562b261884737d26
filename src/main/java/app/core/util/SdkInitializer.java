/*
 * Sets up debug logging once, and registers for push only when a user is logged in.
 */
package app.core.util;

import android.content.Context;

import app.util.PushManager;
import app.util.UserManager;
import timber.log.Timber;

/**
 * Starts the libraries the app logs and reports through, and push for a logged-in user.
 */
public class SdkInitializer {

    public static void init(Context context) {
        // Checking the tree count first means repeated init calls do not plant a second tree and
        // double every log line.
        if (Timber.treeCount() == 0) {
            Timber.plant(new Timber.DebugTree());
        }
        if (UserManager.isLogin()) {
            PushManager.registerPush(context);
        }
    }
}
