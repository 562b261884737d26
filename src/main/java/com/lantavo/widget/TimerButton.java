/*
 * A button that disables itself and shows a countdown label, configured from XML attributes. The
 * constructor reads the total time, tick interval, idle text, background and text colour. Their
 * defaults are 60000 ms, 1000 ms, a fixed idle label, a transparent drawable and black. startTimer
 * runs a SendCodeTimer, which disables the button and shows the remaining count on each tick, then
 * puts idleText back and re-enables the button when it finishes. stopTimer and reset end the
 * countdown early.
 */
package com.lantavo.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.lantavo.activity.R;
import com.lantavo.arms.utils.DensityUtils;

@SuppressLint("AppCompatCustomView")
public class TimerButton extends MyButton {
    SendCodeTimer countDownTimer;

    private int backgroundResId;
    private int textColorResId;
    private int totalMillis;
    private int tickIntervalMillis;
    private String idleText;
    private String initialText;

    public TimerButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.TimerButton);
        totalMillis = typedArray.getInteger(R.styleable.TimerButton_tb_totalTime, 60000);
        tickIntervalMillis = typedArray.getInteger(R.styleable.TimerButton_tb_tickInterval, 1000);
        idleText = typedArray.getString(R.styleable.TimerButton_tb_idleText);
        backgroundResId = typedArray.getResourceId(R.styleable.TimerButton_tb_background, R.drawable.transparent);
        textColorResId = typedArray.getResourceId(R.styleable.TimerButton_tb_textColor, com.lantavo.activity.R.color.black);

        if (idleText == null) {
            idleText = "获取验证码";
        }

        // Text set in the XML layout becomes the first label. When it is blank, the fixed default
        // text is used instead.
        initialText = getText().toString().trim();
        if (TextUtils.isEmpty(initialText)) {
            initialText = "获取验证码";
        }
        setText(initialText);

        setLines(1);
        setMinHeight(0);
        setMinWidth(DensityUtils.dp2px(getContext(), 80.0F));
        setTextColor(getResources().getColorStateList(textColorResId));
        setBackgroundResource(backgroundResId);
        setTypeface(MyTypeFace.MEDIUM);
        typedArray.recycle();
    }

    /**
     * Needs a timer created by startTimer: if countDownTimer is null, the cancel call throws
     * NullPointerException.
     */
    public void reset() {
        setText("重新获取");
        setEnabled(true);
        countDownTimer.cancel();
        countDownTimer = null;
    }

    public void startTimer() {
        // Cancels the old timer first so only one countdown runs. Otherwise the old timer would
        // keep ticking and overwrite the label.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new SendCodeTimer(totalMillis, tickIntervalMillis);
        countDownTimer.start();
    }

    public void stopTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public class SendCodeTimer extends CountDownTimer {
        private long intervalMillis;

        public SendCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.intervalMillis = countDownInterval;
        }

        @Override
        public void onFinish() {
            // Finishing restores idleText, whereas reset shows its own fixed label.
            setText(idleText);
            setEnabled(true);
        }

        @Override
        @SuppressLint("SetTextI18n")
        public void onTick(long millisUntilFinished) {
            setEnabled(false);
            // Uses integer division by the interval. With 60000 ms in total and 1000 ms ticks,
            // 59400 ms left shows 59. The "s" unit matches seconds only with a 1000 ms interval.
            long showTime = millisUntilFinished / intervalMillis;
            setText("已发送(" + showTime + "s)");
        }
    }
}
