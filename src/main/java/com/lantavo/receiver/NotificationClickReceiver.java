/*
 * Handles a notification tap by running its "action" extra on the activity at the top of
 * ActivityStack when there is one. Otherwise it starts MainActivity carrying the same extra, even
 * when that extra is null.
 */
package com.lantavo.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lantavo.arms.manager.ActivityStack;
import com.lantavo.mvp.view.activity.MainActivity;
import com.lantavo.webnative.JsActionDispatcher;

/**
 * A tap on a push banner or notification: the message's action ("action" extra) runs on the
 * screen in front; with no screen open the app starts at MainActivity, which runs it.
 */
public class NotificationClickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getStringExtra("action");
        Activity activity = ActivityStack.getInstance().getTopActivity();
        if (activity == null) {
            Intent main = new Intent(context, MainActivity.class);
            // Needed because a receiver's context is not an activity, and starting an activity
            // from it without a new task fails.
            main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            main.putExtra("action", action);
            context.startActivity(main);
        } else if (!TextUtils.isEmpty(action)) {
            JsActionDispatcher.dispatchAction(activity, action, null);
        }
    }
}
