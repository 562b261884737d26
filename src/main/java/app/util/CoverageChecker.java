/*
 * Shows a toast when the flag raised by a non-main activity's resume is still set half a second
 * later. onActivityResumed raises the covered flag and reposts a delayed check on the main looper.
 * cancelCheck, called within that 500 ms window, lowers the flag and removes the pending check so
 * no toast appears. The singleton keeps only the application context, so it holds on to no
 * activity.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.lantavo.activity.R;

public class CoverageChecker {

    /**
     * Raised by onActivityResumed, lowered by cancelCheck, and read by the posted check.
     */
    private boolean covered = false;
    private Handler handler;
    private Runnable checkTask;

    private static CoverageChecker instance;
    private Context context;

    private CoverageChecker(Context context) {
        this.context = context.getApplicationContext();
        handler = new Handler(Looper.getMainLooper());

        checkTask = new Runnable() {
            @Override
            public void run() {
                if (isCovered()) {
                    Log.d("CoverageChecker", "app is covered, show notify");
                    showCoveredHint();
                }
            }
        };
    }

    /**
     * Double-checked creation; the instance keeps the application context of the first caller.
     */
    public static CoverageChecker getInstance(Context context) {
        if (instance == null) {
            synchronized (CoverageChecker.class) {
                if (instance == null) {
                    instance = new CoverageChecker(context);
                }
            }
        }
        if (instance.context == null) {
            instance.context = context.getApplicationContext();
        }
        return instance;
    }

    public synchronized void cancelCheck() {
        if (isCovered()) {
            setCovered(false);
            // Removal happens only while the flag is raised; when it is already false, a pending
            // check would show nothing anyway.
            handler.removeCallbacks(checkTask);
        }
    }

    public void showCoveredHint() {
        if (context == null) {
            Log.d("CoverageChecker", "showCoveredHint---mContext == null");
            return;
        }
        Toast.makeText(context, context.getString(R.string.app_background_tips), Toast.LENGTH_SHORT).show();
    }

    public synchronized boolean shouldNotify(Activity activity) {
        if (activity == null) {
            Log.w("CoverageChecker", "activity == null, not notify");
            return false;
        }

        String clazz = activity.getClass().getName();
        if (StringUtils.isEmpty(clazz)) {
            Log.w("CoverageChecker", "activity name is null, not notify");
            return false;
        }

        // Any activity whose class name contains "Main" is excluded, so a class named MainActivity
        // never starts the check.
        return !clazz.contains("Main");
    }

    public boolean isCovered() {
        return covered;
    }

    public void setCovered(boolean covered) {
        this.covered = covered;
    }

    public synchronized void onActivityResumed(Activity activity) {
        if (!shouldNotify(activity)) {
            return;
        }
        setCovered(true);
        // Removing first leaves only one pending check, so rapid resumes restart the 500 ms delay
        // instead of stacking toasts.
        handler.removeCallbacks(checkTask);
        handler.postDelayed(checkTask, 500);
    }

}
