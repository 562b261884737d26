/*
 * Counts down 60 seconds when clicked. restartCountdown disables the view and starts a chain of
 * Handler messages one second apart. Each message shows R.string.counttime with the seconds left
 * and notifies the listener. At zero the original text returns, the view is re-enabled and
 * onFinish is called.
 */
package com.lantavo.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.lantavo.activity.R;

/**  
 * description: 倒计时
 *   
 */
public class CountdownTextView extends TextView {

	private int remainingSeconds = 60; // 倒计时时间
	private CountdownTextListener listener;
	private Handler handler;
	private int tickMessageWhat = 0x11;
	private String originalText;
	private Context context;

	public void setSetTimeLister(CountdownTextListener listener) {
		this.listener = listener;
	}

	public CountdownTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		originalText = getText().toString();
		setGravity(Gravity.CENTER);
		initHandler();
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				restartCountdown();
			}
		});
	}

	private void initHandler() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Ticks report 60 down to 1, and the message that then finds 0 finishes, about 60
				// seconds after the start.
				if (remainingSeconds > 0) {
					if (listener != null) {
						listener.onTick(remainingSeconds);
					}
					CountdownTextView.this.setText(getResources().getString(R.string.counttime, remainingSeconds));
					remainingSeconds--;
					Message message = handler.obtainMessage(tickMessageWhat);
					handler.sendMessageDelayed(message, 1000);
				} else {
					setText(originalText);
					CountdownTextView.this.setEnabled(true);
					if (listener != null) {
						listener.onFinish();
					}
				}
			}
		};
	}

	public void restartCountdown() {
		this.setEnabled(false);
		remainingSeconds = 60;
		this.setText(context.getString(R.string.counttime, 60));
		if(listener != null){
			listener.onStart();
		}
		if (handler != null) {
			handler.sendEmptyMessage(tickMessageWhat);
		}
	}

	public void stopCountdown() {
		if (handler != null) {
			// The handler becomes null, so a later restartCountdown updates text and state but
			// schedules no ticks.
			remainingSeconds = 0;
			handler.removeMessages(tickMessageWhat);
			handler = null;
		}
	}

	/**
	 * 重置页面
	 */
	public void resetToOriginal(){
		// Unlike stopCountdown it keeps the handler, so the countdown can be restarted; it also
		// calls onFinish.
		remainingSeconds = 0;
		if(handler != null) {
			handler.removeMessages(tickMessageWhat);
		}
		CountdownTextView.this.setEnabled(true);
		setText(originalText);
		if(listener != null){
			listener.onFinish();
		}
	}

	// 倒计时的钩子
	public interface CountdownTextListener {
		public void onTick(int seconds);
		public void onStart();
		public void onFinish();
	}


}
