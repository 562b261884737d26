/*
 * Starts the small-video recorder with a fixed square setup and manages the folder its recordings
 * go to. startRecord first points the recorder's cache at the app's video directory and
 * initializes it, then opens the recorder screen. The result comes back to the given activity
 * under requestCode. clearRecordCache empties that same directory.
 */
package app.util;

import android.app.Activity;
import android.content.Context;

import com.mabeijianxi.smallvideorecord2.MediaRecorderActivity;
import com.mabeijianxi.smallvideorecord2.model.MediaRecorderConfig;

import java.io.File;

import app.core.data.FileStorage;

public class VideoRecordUtil {

    public static void startRecord(Activity activity, int requestCode) {
        // Must run before the recorder opens, so recordings land in FileStorage.videoDir.
        initStorage(activity);
        MediaRecorderConfig.Builder jCameraConfig = new MediaRecorderConfig.Builder();

        jCameraConfig.fullScreen(false);
        // Square 480 by 480 output at up to 20 frames per second and a bitrate of 580000. The
        // recording time is bounded between 100 and 1000 * 10.
        jCameraConfig.smallVideoWidth(480);
        jCameraConfig.smallVideoHeight(480);
        jCameraConfig.recordTimeMax(1000 * 10);
        jCameraConfig.recordTimeMin(100);
        jCameraConfig.maxFrameRate(20);
        jCameraConfig.videoBitrate(580000);
        jCameraConfig.captureThumbnailsTime(1);

        MediaRecorderConfig mediaRecorderConfig = jCameraConfig.build();

        MediaRecorderActivity.goSmallVideoRecorder(activity, requestCode, mediaRecorderConfig);
    }

    public static void initStorage(Context context) {
        String videoDir = FileStorage.getFilePath(FileStorage.videoDir, null);
        //视频存储地址
        com.mabeijianxi.smallvideorecord2.JianXiCamera.setVideoCachePath(videoDir);
        com.mabeijianxi.smallvideorecord2.JianXiCamera.initialize(false, null);
    }

    //清除缓存
    public static void clearRecordCache() {
        // Deletes only what is inside the video directory. The directory itself stays, because
        // deleteRecursive deletes children only.
        String downPath = FileStorage.getFilePath(FileStorage.videoDir, null);
        File file = new File(downPath);
        deleteRecursive(file);
    }

    /**
     * 删除文件
     */
    static void deleteRecursive(File fileOrDirectory) {
        // listFiles returns null for a plain file or an unreadable path, which ends the recursion
        // there.
        File[] childFiles = fileOrDirectory.listFiles();

        if (childFiles == null) {
            return;
        }
        for (File child : childFiles) {
            // Directories are emptied first, because File.delete fails on a non-empty directory. A
            // failed delete leaves that entry in place.
            if (child.isDirectory()) {
                deleteRecursive(child);
                try {
                    child.delete();
                } catch (Exception e) {
                }

            } else {
                // For a file, the recursive call returns at once because listFiles is null, and
                // then the file itself is deleted.
                if (child.exists()) {
                    deleteRecursive(child);
                    try {
                        child.delete();
                    } catch (Exception e) {
                    }
                }
            }
        }
    }
}
