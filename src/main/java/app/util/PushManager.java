/*
 * Connects the app to MiPush and turns incoming push payloads into notifications or in-app
 * actions. registerPush runs only in the main process and only while the stored notification
 * switch is on, and setNotificationEnabled saves that switch and then registers or unregisters to
 * match. handleMessage parses the JSON payload: type "1" shows a notification directly, while "2"
 * and "3" first ask the server for an action through handleAction. uploadDeviceToken sends the
 * push token to the server only for a logged-in user.
 */
package app.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.lantavo.app.api.ApiRequestFactory;
import com.lantavo.arms.rx.subscriber.SimpleSubscriber;
import com.lantavo.arms.manager.ActivityStack;
import com.lantavo.arms.http.exception.ApiException;
import com.lantavo.arms.http.request.BaseRequest;
import com.lantavo.arms.http.request.RxRequest;
import com.lantavo.webnative.JsActionDispatcher;
import com.xiaomi.channel.commonutils.android.Region;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

import org.json.JSONObject;

public class PushManager {

    /**
     * Shared alias that unregisterPush unsets and then clears to null.
     */
    public static String pushAlias;

    public static void unregisterPush(Context context) {
        //通过别名删除客户端的信息推送接收通道
        MiPushClient.unsetAlias(context, pushAlias, null);
        //清除别名，让该app，不接收推送
        pushAlias = null;
    }

    public static void registerPush(Context context) {
        //主进程
        if (isMainProcess(context) && isNotificationEnabled()) {
            // The region is set before registering so that registration uses it.
            MiPushClient.setRegion(Region.Global);

            MiPushClient.registerPush(context, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
        }
    }

    /**
     * Fetches the action for actionParam. For type "3", when the top activity is
     * UserCardUseActivity, the action is dispatched in that screen at once; otherwise it is
     * attached to a notification. Errors are ignored, so a failed lookup shows nothing.
     */
    private static void handleAction(final Context context, final String title, final String content,
                                     final String actionParam, final String type) {
        BaseRequest request = ApiRequestFactory.create("/VirtualCard-v6/push/getAction");
        request.addParam("actionParam", actionParam);

        ((RxRequest) request).execute(Object.class)
                .subscribe(new SimpleSubscriber<Object>() {
                    @Override
                    public void onNext(Object object) {
                        super.onNext(object);

                        try {
                            JSONObject json = new JSONObject(object.toString());
                            String action = json.optString("action");
                            Activity activity = ActivityStack.getInstance().getTopActivity();
                            boolean isUseCard = false;
                            if (activity != null && activity.getClass().getName().equals("com.lantavo.mvp.view.activity.UserCardUseActivity")) {
                                isUseCard = true;
                            }

                            if ("3".equals(type) && isUseCard) {
                                JsActionDispatcher.dispatchAction(activity, action, null);
                            } else {
                                // The fetched action is passed in the type argument of
                                // showNotification.
                                showNotification(context, title, content, actionParam, action);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                    }
                });
    }

    /**
     * With a foreground activity, the in-app NotificationHelper is shown through runOnUiThread,
     * which puts it on the main thread whatever thread delivered the result; with none,
     * NotificationUtils posts from the given context.
     */
    private static void showNotification(final Context context, final String title, final String content,
                                         final String actionParam, final String type) {
        Activity activity = ActivityStack.getInstance().getTopActivity();

        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    com.lantavo.widget.NotificationHelper.getInstance().showNotification(activity, title, content,
                            actionParam, type);
                }
            });
        } else {
            NotificationUtils.showNotification(context, title, content, actionParam, type);
        }
    }

    /**
     * Returns true only when a running process with this pid has exactly the package name, which
     * is the default name of the main process; a null process list counts as not main.
     */
    private static boolean isMainProcess(Context context) {
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = context.getPackageName();
        int myPid = android.os.Process.myPid();
        if (processInfos != null) {
            for (ActivityManager.RunningAppProcessInfo info : processInfos) {
                if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Runs only while the user is logged in; errors are ignored, and nothing here retries a failed
     * upload.
     */
    public static void uploadDeviceToken(String token) {
        if (UserManager.isLogin()) {
            BaseRequest request = ApiRequestFactory.create("/VirtualCard-v7/login/saveDeviceToken");
            request.addParam("driverType", "android");
            request.addParam("deviceToken", token);
            ((RxRequest) request).execute(Object.class)
                    .subscribe(new SimpleSubscriber<Object>() {
                        @Override
                        public void onNext(Object object) {
                            super.onNext(object);
                            Log.w("push", "Token上传成功");
                        }

                        @Override
                        public void onError(ApiException e) {
                        }
                    });
        }
    }

    public static void handleMessage(final Context context, final String message) {
        try {
            JSONObject json = new JSONObject(message);
            String title = json.optString("title", "");
            String content = json.optString("content", "");
            // actionParam defaults to null and type to "1", so a payload without a type shows a
            // plain notification. Types other than 1, 2 and 3 are ignored, and invalid JSON is
            // caught with nothing shown.
            final String actionParam = json.optString("actionParam", null);
            final String type = json.optString("type", "1");

            if (type.equals("1")) {
                // Type 1 passes null as the action.
                showNotification(context, title, content, actionParam, null);
            } else if (type.equals("2") || "3".equals(type)) {
                handleAction(context, title, content, actionParam, type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 通知推送开关
     */
    public static void setNotificationEnabled(boolean enabled) {
        // Committed before registering because registerPush reads the switch through
        // isNotificationEnabled and would skip registration while it was still off.
        Context context = ActivityStack.getInstance().getApplication();
        SharedPreferences sp = context.getSharedPreferences("notificationSwitch", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("switch", enabled);
        editor.commit();

        if (enabled) {
            registerPush(context);
        } else {
            unregisterPush(context);
        }
    }

    /**
     * 通知推送开关状态
     */
    public static boolean isNotificationEnabled() {
        Context context = ActivityStack.getInstance().getApplication();
        SharedPreferences sp = context.getSharedPreferences("notificationSwitch", Context.MODE_PRIVATE);
        // Defaults to true, so push stays on until the user turns it off.
        return sp.getBoolean("switch", true);
    }
}
