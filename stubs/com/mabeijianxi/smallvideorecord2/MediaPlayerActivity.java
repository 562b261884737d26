// Stand-in for the small-video recorder's MediaPlayerActivity: plays the video in the "path" extra.
package com.mabeijianxi.smallvideorecord2;

import android.app.Activity;
import android.os.Bundle;
import android.widget.VideoView;

public class MediaPlayerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoView videoView = new VideoView(this);
        setContentView(videoView);
        videoView.setVideoPath(getIntent().getStringExtra("path"));
        videoView.setOnCompletionListener(mp -> finish());
        videoView.start();
    }
}
