/*
 * Records analytics events by writing them to the Android log under one tag; the context is not
 * used.
 */
package app.util;

import android.content.Context;
import android.util.Log;

/**
 * 统计埋点：统计服务在应用之外，这里只把事件写进日志
 */
public class AnalyticsTracker {
    private static final String TAG = "analytics";

    public static void onEvent(Context context, String eventId) {
        Log.i(TAG, eventId);
    }

    /**
     * 带一个值的事件（如横幅编号、导航名称）
     */
    public static void onEvent(Context context, String eventId, Object value) {
        // The value is joined after a colon, for example event "banner" with value 3 logs "banner:
        // 3".
        Log.i(TAG, eventId + ": " + value);
    }
}
