package app.core.util;

import android.content.Context;

import timber.log.Timber;

/**
 * Starts the libraries the app logs and reports through.
 */
public class SdkInitializer {

    public static void init(Context context) {
        if (Timber.treeCount() == 0) {
            Timber.plant(new Timber.DebugTree());
        }
    }
}
