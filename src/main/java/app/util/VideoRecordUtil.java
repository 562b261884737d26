package app.util;

import android.app.Activity;
import android.content.Context;

import com.mabeijianxi.smallvideorecord2.MediaRecorderActivity;
import com.mabeijianxi.smallvideorecord2.model.MediaRecorderConfig;

import java.io.File;

import app.base.FileStorage;

public class VideoRecordUtil {

    public static void startRecord(Activity activity, int requestCode) {
        // Storage is set up before the recorder is configured and started.
        initStorage(activity);
        MediaRecorderConfig.b jCameraConfig = new MediaRecorderConfig.b();

        jCameraConfig.a(false);
        jCameraConfig.f(480);
        jCameraConfig.e(480);
        jCameraConfig.c(1000 * 10);
        jCameraConfig.d(100);
        jCameraConfig.b(20);
        jCameraConfig.g(580000);
        jCameraConfig.a(1);

        MediaRecorderConfig mediaRecorderConfig = jCameraConfig.a();

        MediaRecorderActivity.a(activity, requestCode, mediaRecorderConfig);
    }

    /**
     * The context argument is not used here.
     */
    public static void initStorage(Context context) {
        String videoDir = FileStorage.buildPath(FileStorage.videoDir, null);
        //视频存储地址
        com.mabeijianxi.smallvideorecord2.f_2.a(videoDir);
        com.mabeijianxi.smallvideorecord2.f_2.a(false, null);
    }

    //清除缓存
    public static void clearRecordCache() {
        // Deletes the contents of the video folder; the folder itself is kept.
        String downPath = FileStorage.buildPath(FileStorage.videoDir, null);
        File file = new File(downPath);
        deleteRecursive(file);
    }

    /**
     * 删除文件
     */
    static void deleteRecursive(File fileOrDirectory) {
        // listFiles returns null for a plain file or an unreadable folder, which ends the
        // recursion. Delete failures are ignored, and the folder passed in is never deleted
        // itself.
        File[] childFiles = fileOrDirectory.listFiles();

        if (childFiles == null) {
            return;
        }
        for (File child : childFiles) {
            if (child.isDirectory()) {
                deleteRecursive(child);
                try {
                    child.delete();
                } catch (Exception e) {
                }

            } else {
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
