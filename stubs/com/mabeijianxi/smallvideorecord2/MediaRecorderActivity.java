// Stand-in for the small-video recorder's MediaRecorderActivity: there is no camera, so it returns RESULT_CANCELED at once.
package com.mabeijianxi.smallvideorecord2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.mabeijianxi.smallvideorecord2.model.MediaRecorderConfig;

public class MediaRecorderActivity extends Activity {

    public static void goSmallVideoRecorder(Activity activity, int requestCode, MediaRecorderConfig config) {
        // config is dropped and not put in the intent, whereas the library's recorder takes its
        // size, length and bitrate settings from it.
        activity.startActivityForResult(new Intent(activity, MediaRecorderActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
