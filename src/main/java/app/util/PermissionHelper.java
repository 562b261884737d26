/*
 * Requests Android runtime permissions, showing an explanatory dialog first and offering a
 * settings shortcut after a permanent refusal. requestWithDialog finds which requested permissions
 * are not held and drops those refused recently. It then shows a NormalDialog listing the reasons
 * or requests through RxPermissions, and requestAndHandle reports the combined outcome to the
 * PermissionCallback. Refusal times live in the "permissionTime" SharedPreferences, keyed by
 * permission name. Callers reach one shared instance through getInstance, and each
 * requestWithDialog call rewrites its deniedPermissions field.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.dialog.NormalDialog;

import com.lantavo.activity.R;
import com.lantavo.arms.manager.ActivityStack;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PermissionHelper {

    /**
     * After an ask-never-again refusal, onDenied is called before the settings dialog is built.
     */
    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }

    /**
     * Created on the first getInstance call, and the null check is not synchronised.
     */
    private static PermissionHelper instance;
    private static String PERMISSION_PREFS_NAME = "permissionTime";

    /**
     * Result of the last requestWithDialog check, after recently refused entries have been
     * removed.
     */
    private List<String> deniedPermissions;

    public static PermissionHelper getInstance() {
        if (instance == null) {
            instance = new PermissionHelper();
        }
        return instance;
    }

    /**
     * Returns a new list, in input order, of the permissions the activity does not hold; a null
     * array gives an empty list, and duplicates in the input stay duplicated.
     */
    public List<String> getDeniedPermissions(Activity activity, String... permissions) {
        List<String> deniedPermissions = new ArrayList<>();

        if (permissions != null) {
            for (String permission : permissions) {
                if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    deniedPermissions.add(permission);
                }
            }
        }

        return deniedPermissions;
    }


    /**
     * Works on the permissions still missing after filtering, and adds to the dialog only those
     * that have an explanation string.
     */
    public void requestWithDialog(final FragmentActivity fragmentActivity, final String[] permissions,
                                  final PermissionCallback callback) {
        deniedPermissions = getDeniedPermissions(fragmentActivity, permissions);
        // Drops permissions refused within the last 48 hours so the user is not asked again. Only
        // the location permission ever gets a stored time. With only such permissions denied,
        // neither callback is called.
        removeRecentlyRequested(deniedPermissions);

        if (deniedPermissions != null && deniedPermissions.size() > 0) {
            String dialog_title = fragmentActivity.getString(R.string.dialog_permission_title);

            final StringBuilder content = new StringBuilder();
            // Each known permission adds one line of explanation. Any other permission, such as
            // location, requests the whole permissions array straight away without a dialog, once
            // for each such entry.
            for (String str : deniedPermissions) {
                "android.permission.ACCESS_FINE_LOCATION".equals(str);
                if ("android.permission.CAMERA".equals(str)) {
                    content.append(fragmentActivity.getString(R.string.dialog_permission_camera_content));
                    content.append("\n");
                } else if ("android.permission.RECORD_AUDIO".equals(str)) {
                    content.append(fragmentActivity.getString(R.string.dialog_permission_audio_content));
                    content.append("\n");
                } else if ("android.permission.WRITE_EXTERNAL_STORAGE".equals(str)
                        || "android.permission.READ_EXTERNAL_STORAGE".equals(str)) {
                    content.append(fragmentActivity.getString(R.string.dialog_permission_storage_content));
                    content.append("\n");
                } else if ("android.permission.READ_MEDIA_IMAGES".equals(str)) {
                    content.append(fragmentActivity.getString(R.string.dialog_permission_media_content));
                    content.append("\n");
                } else {
                    requestAndHandle(fragmentActivity, callback, permissions);
                }
            }

            // Drops the newline after the last line.
            if (content.length() > 0) {
                content.replace(content.length() - 1, content.length(), "");
            }

            // Agreeing requests the whole permissions array, not only the permissions listed in
            // the text.
            if (content.length() > 0) {
                NormalDialog dialog = new NormalDialog(fragmentActivity);
                dialog.getTitleView().setText(dialog_title);
                dialog.getContentView().setText(content);
                dialog.getCancelButton().setText(R.string.dialog_permission_cancel);
                dialog.getOkButton().setText(R.string.dialog_agree);
                dialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        requestAndHandle(fragmentActivity, callback, permissions);
                    }
                });
                dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Cancelling stores the current time under the fine-location key, so
                        // removeRecentlyRequested drops that permission from later checks for 48
                        // hours.
                        saveLocationPermissionTime("android.permission.ACCESS_FINE_LOCATION");
                        dialog.dismiss();
                    }
                });
            }

        } else if (getDeniedPermissions(fragmentActivity, permissions).isEmpty()) {
            // Rechecks from scratch because the filtered list is empty both when everything is
            // granted and when everything was refused recently, and only the first case should
            // report a grant.
            callback.onGranted();
        }
    }

    /**
     * requestEachCombined emits one combined result: granted only if all were granted, and
     * shouldShowRequestPermissionRationale if any refused permission can still be asked again.
     */
    private void requestAndHandle(final FragmentActivity fragmentActivity, final PermissionCallback callback,
                                  final String... permissions) {
        new RxPermissions(fragmentActivity)
                .requestEachCombined(permissions)
                .subscribe(permission -> {
                    if (permission.granted) {
                        // `permission.name` is granted !
                        callback.onGranted();
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        // Denied permission without ask never again
                        callback.onDenied();
                    } else {
                        // Denied permission with ask never again
                        // Need to go to the settings
                        callback.onDenied();
                        // The message lists the permissions still missing after the request; when
                        // none of them has a label the message is null and showSettingsDialog
                        // returns early.
                        showSettingsDialog(fragmentActivity, buildRationaleMessage(fragmentActivity,
                                getDeniedPermissions(fragmentActivity, permissions)));
                    }

                    if (!permission.granted) {
                        // contains, rather than equals, matches fine location inside a combined
                        // result name.
                        if (permission.name != null && permission.name.contains("android.permission.ACCESS_FINE_LOCATION")) {
                            saveLocationPermissionTime("android.permission.ACCESS_FINE_LOCATION");
                        }
                    }
                });
    }

    /**
     * Adds one bracketed label per known permission in list order, so [READ_MEDIA_IMAGES, CAMERA]
     * gives "[相册][相机]" and both storage permissions give "[存储][存储]". It returns null for an empty
     * list or when no permission has a label, such as location alone.
     */
    private String buildRationaleMessage(Activity activity, List<String> list) {
        if (list.size() > 0) {
            StringBuilder builder = new StringBuilder();

            for (int i = 0; i < list.size(); i++) {
                String permission = list.get(i);
                if ("android.permission.WRITE_EXTERNAL_STORAGE".equals(permission)) {
                    builder.append("[存储]");
                } else if ("android.permission.READ_EXTERNAL_STORAGE".equals(permission)) {
                    builder.append("[存储]");
                } else if ("android.permission.GET_ACCOUNTS".equals(permission)) {
                    builder.append("[账户]");
                } else if ("android.permission.READ_PHONE_STATE".equals(permission)) {
                    builder.append("[电话]");
                } else if ("android.permission.READ_MEDIA_IMAGES".equals(permission)) {
                    builder.append("[相册]");
                } else if ("android.permission.CAMERA".equals(permission)) {
                    builder.append("[相机]");
                }
            }

            String text = null;

            String startStr = "功能运行需要获取%s权限,";
            String endStr = "请在权限设置界面打开相关权限";
            if (builder.length() > 0) {
                text = String.format(startStr + endStr , builder.toString());
            }

            return text;
        }
        return null;
    }

    /**
     * Does nothing for a null or empty message. OK opens this app's system details page on API 23
     * and above, where runtime permissions exist; below that it only dismisses.
     */
    private void showSettingsDialog(final Activity activity, String scheme) {
        if (StringUtils.isEmpty(scheme)) return;

        final NormalDialog dialog = new NormalDialog(activity);

        dialog.setContent(scheme);
        dialog.getOkButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= 23) {
                    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Writes only under the fine-location key; commit saves synchronously, so the time is on disk
     * before the next check.
     */
    private void saveLocationPermissionTime(String permission) {
        if ("android.permission.ACCESS_FINE_LOCATION".equals(permission)) {
            Context context = ActivityStack.getInstance().getApplication();
            SharedPreferences sp = context.getSharedPreferences(PERMISSION_PREFS_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putLong(permission, System.currentTimeMillis());
            editor.commit();
        }
    }

    /**
     * A permission that was never stored reads as 0, so the elapsed time is the whole clock value
     * and the permission is kept.
     */
    private long getLastRequestTime(String permission) {
        Context context = ActivityStack.getInstance().getApplication();
        SharedPreferences sp = context.getSharedPreferences(PERMISSION_PREFS_NAME, Context.MODE_PRIVATE);
        return sp.getLong(permission, 0);
    }

    private void removeRecentlyRequested(List<String> result) {
        if (result != null) {
            Iterator<String> iterator = result.iterator();
            while (iterator.hasNext()) {
                String permission = iterator.next();
                // Example: a refusal stored 47 hours ago gives 169,200,000 ms, which is below
                // 172,800,000, so it is removed; at 49 hours it stays in the list.
                long times = System.currentTimeMillis() - getLastRequestTime(permission);
                if (times < 1000 * 60 * 60 * 48) { // 两天提示
                    iterator.remove();
                }
            }
        }
    }

}
