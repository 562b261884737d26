/*
 * Works out the app's folders and keeps their paths in static fields. It uses the external
 * app-specific directory, or internal files when that is missing, and creates every folder. The
 * static block fills the fields when the class loads. getFilePath builds paths from them and runs
 * init again when a folder is still null.
 */
package app.core.data;

import android.content.Context;
import android.os.Environment;

import com.lantavo.arms.manager.ActivityStack;

import java.io.File;

/**
 * The app's folders: its own files, a cache folder, a folder for saved pictures and one for
 * recorded videos.
 */
public class FileStorage {
    public static String dir;
    public static String cacheDir;
    public static String saveDir;
    public static String videoDir;

    static {
        init();
    }

    /**
     * Works out the folders in the app's storage and creates them.
     */
    public static void init() {
        Context context = ActivityStack.getInstance().getApplication();
        // Before the application is known, the fields stay null; a later getFilePath with a null
        // folder retries init.
        if (context == null) {
            return;
        }
        // getExternalFilesDir returns null when shared storage is unavailable, hence the fallback
        // to internal storage.
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        dir = base.getAbsolutePath();
        cacheDir = getFilePath(dir, "cache");
        saveDir = getFilePath(dir, Environment.DIRECTORY_PICTURES);
        videoDir = getFilePath(dir, "video");
        for (String folder : new String[]{dir, cacheDir, saveDir, videoDir}) {
            new File(folder).mkdirs();
        }
    }

    /**
     * The path of a file in a folder, or of the folder itself when name is null; the folder is
     * created when missing.
     */
    public static String getFilePath(String folder, String name) {
        if (folder == null) {
            init();
            folder = dir;
        }
        // mkdirs runs on every call, so a folder deleted since init is created again.
        new File(folder).mkdirs();
        return name == null ? folder : new File(folder, name).getAbsolutePath();
    }
}
