/*
 * Shows short toasts through one shared Toast, so a new message replaces the current text instead
 * of queuing another toast. The toast is created on first use with the top activity from
 * ActivityStack and reused afterwards.
 */
package com.lantavo.widget;

import android.text.TextUtils;
import android.widget.Toast;

import com.lantavo.arms.manager.ActivityStack;

/**
 * toast帮助类
 */
@Deprecated
public class ToastUtils {
    private static Toast mToast;

    public static void showToastResId(int resId) {
        if (mToast == null)
            mToast = Toast.makeText(ActivityStack.getInstance().getTopActivity(), resId, Toast.LENGTH_SHORT);
        else
            mToast.setText(resId);
        mToast.show();
    }

    public static void showToastText(String str) {
        // Null or empty text shows nothing and does not create the toast.
        if (TextUtils.isEmpty(str)) return;
        if (mToast == null)
            mToast = Toast.makeText(ActivityStack.getInstance().getTopActivity(), str, Toast.LENGTH_SHORT);
        else
            mToast.setText(str);
        if (str != null && !str.equals("")) {
            mToast.show();
        }
    }

}
