package app.util;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

public class FileProviderUtils {
    public static Uri getUriForFile(Context context, File file) {
        Uri mediaUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mediaUri = FileProvider.getUriForFile(context, "com.lantavo.activity.gp.fileProvider", file);

        } else {
            mediaUri = Uri.fromFile(file);
        }

        return mediaUri;
    }
}
