/*
 * Shows an in-app banner, built as a custom-view Toast at the top of the screen, with a short
 * vibration, and turns taps into a broadcast. showNotification inflates the layout, fills in the
 * title and content, and adjusts the toast window through reflection on hidden fields. It then
 * wires the click handlers, shows the toast and vibrates. A tap on the content sends a broadcast
 * to NotificationClickReceiver carrying the action and id, and either tap cancels the toast and
 * the vibration. The single instance keeps the last Vibrator so that dismissal can stop it.
 */
package com.lantavo.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lantavo.activity.R;
import com.lantavo.arms.manager.ActivityStack;
import com.lantavo.receiver.NotificationClickReceiver;

import java.lang.reflect.Field;

public class NotificationHelper {
    /**
     * Created on the first getInstance call and kept from then on.
     */
    private static NotificationHelper instance;
    private Vibrator vibrator;

    /**
     * 通知震动
     */
    private void vibratePattern() {
        // Uses the top activity from ActivityStack, not the activity passed to showNotification.
        vibrator = (Vibrator) ActivityStack.getInstance().getTopActivity().getSystemService(Context.VIBRATOR_SERVICE);
        long[] pattern = {100, 400};
        // The pattern waits 100 ms, then vibrates for 400 ms. A repeat index of -1 plays it once.
        vibrator.vibrate(pattern, -1);
    }

    public static NotificationHelper getInstance() {
        if (instance == null) {
            instance = new NotificationHelper();
        }
        return instance;
    }

    public void showNotification(final Activity activity, String title, String content, final String id, final String action) {
        // Nothing is shown for a missing or finishing activity, because the toast and its layout
        // are built from that activity.
        if (activity == null || activity.isFinishing()) return;
        // Any failure while building or showing is swallowed, and the banner is simply not shown.
        try {
            final Toast toast = new Toast(activity);
            LayoutInflater inflater = activity.getLayoutInflater();
            View layout = inflater.inflate(R.layout.layout_notification, null);

            LinearLayout layoutContent = layout.findViewById(R.id.layout_content);
            TextView tvTitle = layout.findViewById(R.id.tv_title);
            TextView tvContent = layout.findViewById(R.id.tv_content);
            TextView tvCancel = layout.findViewById(R.id.tv_cancel);

            tvTitle.setText(title);
            tvContent.setText(content);

            toast.setView(layout);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setGravity(Gravity.TOP, 0, 0);
            // Lets the banner content be laid out as if the status bar were hidden.
            toast.getView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            // Runs before show, so the changed parameters apply to the window the toast opens.
            applyToastParams(toast);

            layoutContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The extras "action" and "actionParam" carry the caller's action and id to
                    // the receiver.
                    Intent intent = new Intent(activity, NotificationClickReceiver.class);
                    intent.putExtra("action", action);
                    intent.putExtra("actionParam", id);
                    activity.sendBroadcast(intent);
                    dismissToast(toast);
                }
            });
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissToast(toast);
                }
            });
            showToastAndVibrate(toast);
        } catch (Exception e) {
        }


    }

    /**
     * 通过反射修改Toast的窗口参数
     */
    private void applyToastParams(Toast toast) {
        try {
            // Reads the toast's hidden mTN field and then that object's mParams. If either field
            // is missing, the NoSuchFieldException is caught below and the toast keeps its default
            // window.
            Object obj = readHiddenField(toast, "mTN");
            if (obj != null) {
                Object params = readHiddenField(obj, "mParams");
                if (params != null && params instanceof WindowManager.LayoutParams) {
                    WindowManager.LayoutParams windowParams = (WindowManager.LayoutParams) params;
                    // Replaces all flags: the screen stays on while the banner shows, and the
                    // window takes no focus. The width fills the screen and the height wraps the
                    // layout.
                    windowParams.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                    windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                    windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示Toast并震动
     */
    private void showToastAndVibrate(Toast toast) {
        toast.show();
        vibratePattern();
    }


    /**
     * 取消Toast，取消震动
     */
    private void dismissToast(Toast toast) {
        toast.cancel();
        cancelVibration();// 取消震动
    }

    /**
     * 取消震动
     */
    private void cancelVibration() {
        // vibrator stays null until the first notification has vibrated.
        if (vibrator != null) {
            vibrator.cancel();
        }
    }

    private Object readHiddenField(Object instance, String fieldName) throws NoSuchFieldException, IllegalAccessException {
        Class<?> clazz = instance.getClass();
        // getDeclaredField searches only the object's own class, not its superclasses, and throws
        // if the field is not found there.
        Field field = clazz.getDeclaredField(fieldName);
        if (field != null) {
            field.setAccessible(true);
            return field.get(instance);
        }
        return null;
    }
}
