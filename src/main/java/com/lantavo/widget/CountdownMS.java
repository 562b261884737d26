/*
 * Shows a minutes:seconds countdown on a Handler bound to the constructing thread's looper. Each
 * tick reports to the listener, shows the time left, takes off one second and schedules the next
 * tick. At zero or below, the original text returns, the view is re-enabled and onFinish runs.
 */
package com.lantavo.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;

import java.text.SimpleDateFormat;

/**
 * description: 倒计时
 *
 */
public class CountdownMS extends MyTextView {

	private long remainingMillis = 60; // 倒计时时间
	private int tickMessageWhat = 0x11;
	private Handler handler;
	private String originalText;
	private CountdownMSListener setTimeListener;

	public void setSetTimeLister(CountdownMSListener setTimeLister) {
		this.setTimeListener = setTimeLister;
	}

	public CountdownMS(Context context, AttributeSet attrs) {
		super(context, attrs);
		originalText = getText().toString();
		setGravity(Gravity.CENTER);
		initHandler();
	}

	private void initHandler() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (remainingMillis > 0) {
					if (setTimeListener != null) {
						setTimeListener.onTick(remainingMillis);
					}
					SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");
					// SimpleDateFormat treats the value as a timestamp, so 90000 ms shows as
					// "01:30".
					String dateString = sdf.format(remainingMillis);
					setText(dateString);
					remainingMillis = remainingMillis - 1000;
					Message message = handler.obtainMessage(tickMessageWhat);
					handler.sendMessageDelayed(message, 1000);
				} else {
					setText(originalText);
					CountdownMS.this.setEnabled(true);
					if (setTimeListener != null) {
						setTimeListener.onFinish();
					}
				}
			}
		};
	}

	public void stopCountdown() {
		if (handler != null) {
			// Removing pending ticks ends the chain; startCountdown builds a new handler when this
			// one is null.
			remainingMillis = 0;
			handler.removeMessages(tickMessageWhat);
			handler = null;
		}
	}

	/**
	 * The first tick runs at once with the given value; a value that is not a whole number of
	 * seconds finishes once it drops to zero or below.
	 */
	public void startCountdown(Long millis) {
		remainingMillis = millis;
		if(setTimeListener != null){
			setTimeListener.onStart();
		}
		if (handler == null) {
			initHandler();
		}
		if (handler != null) {
			handler.sendEmptyMessage(tickMessageWhat);
		}

	}

	// 倒计时的钩子
	public interface CountdownMSListener {
		public void onTick(long millis);
		public void onStart();
		public void onFinish();
	}

}
