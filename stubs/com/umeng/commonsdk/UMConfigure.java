// Stand-in for the Umeng SDK's UMConfigure: no analytics; only the settings are kept.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    static boolean policyGranted;
    static boolean initialized;
    static boolean logEnabled;

    public static void submitPolicyGrantResult(Context context, boolean granted) {
        policyGranted = granted;
    }

    public static void init(Context context, int deviceType, String pushSecret) {
        initialized = policyGranted;
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }
}
