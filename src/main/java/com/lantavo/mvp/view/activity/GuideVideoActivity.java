/*
 * Plays a bundled guide video as soon as the screen is built. When the video ends or fails, it
 * reveals an animated image overlay. Opening the screen clears the firstrun8.0 preference, and
 * either go-to-main control starts MainActivity and closes this screen.
 */
package com.lantavo.mvp.view.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lantavo.activity.R;
import com.lantavo.arms.mvp.BasePresenter;
import com.lantavo.widget.CustomVideoView;

public class GuideVideoActivity extends BaseActivity {
    private CustomVideoView videoView;
    private RelativeLayout imageLayout;

    /**
     * This screen uses no presenter.
     */
    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // The button and its surrounding layout do the same thing; finishing takes this screen off
        // the back stack.
        if (id == R.id.btn_tomain || id == R.id.ll_tomain) {
            startActivity(new Intent(context, MainActivity.class));
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        // Playback stops whenever the screen is no longer visible, before the base class handles
        // onStop.
        videoView.stopPlayback();
        super.onStop();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // commit writes the flag synchronously, so it is stored before the video starts.
        sharedPreferences.edit().putBoolean("firstrun8.0", false).commit();
        ((Button) findView(R.id.btn_tomain, true)).setText(getResources().getText(R.string.index_app));

        ImageView imageView = findViewById(R.id.image);
        videoView = findViewById(R.id.my_video);
        imageLayout = findViewById(R.id.rl_image);
        // The overlay stays hidden until the completion or error listener shows it.
        imageLayout.setVisibility(View.GONE);
        findView(R.id.ll_tomain, true);
        // bundled guide video in the raw resources (raw/guide_video, pinned to this id in public.xml)
        Uri uri = Uri.parse("android.resource://" + getPackageName() + "/2131689472");
        videoView.setVideoURI(uri);
        videoView.start();
        // Completion and error end the same way: the overlay is shown and the guide animation
        // runs.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                imageLayout.setVisibility(View.VISIBLE);
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.guide);
                imageLayout.startAnimation(animation);
                com.lantavo.arms.widget.spinkit.animation.AnimationUtils.start();
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                videoView.stopPlayback();
                imageLayout.setVisibility(View.VISIBLE);
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.guide);
                imageLayout.startAnimation(animation);
                com.lantavo.arms.widget.spinkit.animation.AnimationUtils.start();
                // Returning true reports the error as handled, so the MediaPlayer does not also
                // call the completion listener.
                return true;
            }
        });
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_guide_new;
    }
}
