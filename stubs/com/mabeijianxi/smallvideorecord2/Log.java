// Stand-in for the small-video recorder's Log helper: writes to android.util.Log.
package com.mabeijianxi.smallvideorecord2;

public class Log {

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }
}
