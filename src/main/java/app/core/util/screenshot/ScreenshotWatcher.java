/*
 * Detects screenshots by watching the media store's image tables and inspecting the newest image
 * after each change. It counts as a screenshot when it was added within ten seconds and its path
 * or name contains a keyword. register must run before start, which adds one observer; stop
 * removes it. lastPath keeps one image from being reported twice when several change events arrive
 * for it.
 */
package app.core.util.screenshot;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

/**
 * 监听截屏：观察媒体库中新增的图片，文件路径或名称含 "screenshot"（或“截屏”“截图”）且是刚刚加入的，就视为一次截屏
 */
public class ScreenshotWatcher {
    private static final String[] KEYWORDS = {"screenshot", "screen_shot", "screen-shot", "screen shot", "截屏", "截图"};
    private static final long MAX_AGE_SECONDS = 10;

    private Context context;
    private ScreenshotCallback callback;
    private ContentObserver observer;
    private String lastPath;

    public void register(Context context, ScreenshotCallback callback) {
        // Only the application context is kept, so the watcher does not hold on to an activity.
        this.context = context.getApplicationContext();
        this.callback = callback;
    }

    public void start() {
        // A second start while already watching does nothing, so the observer is never registered
        // twice.
        if (observer != null) {
            return;
        }
        // The handler on the main looper makes onChange, and so the callback, run on the main
        // thread.
        observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange) {
                checkLatestImage();
            }
        };
        // Both image tables are watched, with notifyForDescendants true so changes to single rows
        // are heard too.
        context.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer);
        context.getContentResolver().registerContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, true, observer);
    }

    public void stop() {
        if (observer != null) {
            context.getContentResolver().unregisterContentObserver(observer);
            observer = null;
        }
    }

    private void checkLatestImage() {
        check(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        check(MediaStore.Images.Media.INTERNAL_CONTENT_URI);
    }

    private void check(Uri uri) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATE_ADDED},
                    null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            String path = cursor.getString(0);
            if (path == null) {
                // When the DATA path is null, the display name is used instead.
                path = cursor.getString(1);
            }
            long added = cursor.getLong(2);
            // For example, an image added at second 100 and checked at second 112 is 12 seconds
            // old, more than 10, so it is skipped. abs also rejects images dated more than 10
            // seconds ahead.
            if (path == null || path.equals(lastPath)
                    || Math.abs(System.currentTimeMillis() / 1000 - added) > MAX_AGE_SECONDS) {
                return;
            }
            // The path is lowercased so that "Screenshot_1.png" matches "screenshot".
            String lower = path.toLowerCase();
            for (String keyword : KEYWORDS) {
                if (lower.contains(keyword)) {
                    // lastPath is set only on a match, so a non-screenshot image never blocks a
                    // later report.
                    lastPath = path;
                    if (callback != null) {
                        callback.onScreenshot(path);
                    }
                    return;
                }
            }
        } catch (Exception e) {
            // no permission to read the media store
        } finally {
            if (cursor != null) {
                // The cursor is closed on every path, including the early returns and a caught
                // exception.
                cursor.close();
            }
        }
    }
}
