// Stand-in for the small-video recorder's JianXiCamera: the recorder's global set-up (cache folder, debug flag).
package com.mabeijianxi.smallvideorecord2;

public class JianXiCamera {

    static String videoCachePath;
    static boolean debug;

    public static void setVideoCachePath(String path) {
        videoCachePath = path;
    }

    /**
     * logPath is ignored and nothing native is loaded, whereas the recorder's initialize starts
     * its FFmpeg layer with the debug flag and log path.
     */
    public static void initialize(boolean isDebug, String logPath) {
        debug = isDebug;
    }
}
