/*
 * Wraps one loading dialog per Activity behind the ProgressView interface. The dialog starts
 * non-cancelable and cannot be closed by an outside touch. A back press always cancels the dialog,
 * and when the dialog is non-cancelable it also passes the back press on to the activity.
 * showDialog and dismissDialog do nothing once the activity is finishing.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.lantavo.activity.R;
import com.lantavo.arms.base.progress.ProgressView;

public class LoadingDialogHelper implements ProgressView {
    Activity activity;
    Dialog dialog;
    /**
     * Mirrors the dialog's cancelable setting through the overridden setCancelable. It decides
     * whether back is forwarded to the activity.
     */
    boolean cancelable;

    public LoadingDialogHelper(Activity activity) {
        this.activity = activity;
        dialog = createDialog();
    }

    @Override
    public Dialog getDialog() {
        return dialog;
    }

    public Dialog createDialog() {
        View v = LayoutInflater.from(this.activity).inflate(R.layout.dialog_loading, null);
        Dialog loadingDialog = new Dialog(this.activity, R.style.MyDialogTrans) {
            @Override
            public void onBackPressed() {
                // cancel() runs before the check, so the dialog closes even when it is
                // non-cancelable.
                this.cancel();
                if (!cancelable && activity != null) {
                    activity.onBackPressed();
                }
            }

            @Override
            public void setCancelable(boolean cancelable) {
                super.setCancelable(cancelable);
                LoadingDialogHelper.this.cancelable = cancelable;
            }
        };
        // This call goes through the override above, so the helper's field also starts as false.
        loadingDialog.setCancelable(false);
        loadingDialog.setContentView(v, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        loadingDialog.setCanceledOnTouchOutside(false);
        return loadingDialog;
    }

    public void dismissDialog() {
        if (dialog != null && activity != null && !activity.isFinishing()) {
            dialog.dismiss();
        }
    }

    public void showDialog() {
        if (dialog != null && activity != null && !this.activity.isFinishing()) {
            dialog.show();
        }
    }
}
