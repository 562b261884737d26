package com.lantavo.arms.util;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "arms";

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }
}
