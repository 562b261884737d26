/*
 * A VideoView whose measured size is whatever its parent offers, not a size fitted to the video;
 * the key and prepared-listener overrides only delegate.
 */
package com.lantavo.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.VideoView;

public class CustomVideoView extends VideoView {  
	
    public CustomVideoView(Context context) {  
        super(context);  
    }  
  
    public CustomVideoView(Context context, AttributeSet attrs) {  
        super(context, attrs);  
    }  
  
    public CustomVideoView(Context context, AttributeSet attrs, int defStyle) {  
        super(context, attrs, defStyle);  
    }  
  
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {  
        return super.onKeyDown(keyCode, event);  
    }  
  
    @Override  
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {  
        //这里返回的是不考虑黑边的情况，视频实际上所占的宽和高  
        int width = getDefaultSize(0, widthMeasureSpec);  
        // getDefaultSize gives the spec size for EXACTLY and AT_MOST and the 0 default for
        // UNSPECIFIED, so an unconstrained parent measures this view as zero.
        int height = getDefaultSize(0, heightMeasureSpec);  
        setMeasuredDimension(width, height);  
    }  
    
    @Override
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
    	super.setOnPreparedListener(l);
    }
   
}
