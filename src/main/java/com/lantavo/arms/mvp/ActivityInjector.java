package com.lantavo.arms.mvp;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.lantavo.arms.base.progress.ProgressView;
import com.lantavo.arms.widget.refresh.SmartRefreshLayout;

/**
 * Default behaviour for the screens' view callbacks.
 */
public class ActivityInjector {

    /**
     * Dependency injection hook; the screens build their presenters themselves, so there is
     * nothing to inject.
     */
    public static void inject(Object target) {
    }

    /**
     * The view's progress dialog.
     */
    public static ProgressView getProgressDialog(IView view) {
        Activity activity = view.getActivity();
        return activity instanceof ProgressDialogProvider ? ((ProgressDialogProvider) activity).getProgressDialog() : null;
    }

    /**
     * Closes the view's progress dialog if it is showing and stops the pull-to-refresh layouts
     * of its screen.
     */
    public static void hideLoading(IView view) {
        ProgressView progress = view.getProgressDialog();
        Dialog dialog = progress != null ? progress.getDialog() : null;
        Activity activity = view.getActivity();
        if (dialog != null && dialog.isShowing() && activity != null && !activity.isFinishing()) {
            dialog.dismiss();
        }
        View root = view instanceof Fragment ? ((Fragment) view).getView()
                : activity != null ? activity.getWindow().getDecorView() : null;
        finishRefresh(root);
    }

    private static void finishRefresh(View view) {
        if (view instanceof SmartRefreshLayout) {
            ((SmartRefreshLayout) view).finishRefresh();
            ((SmartRefreshLayout) view).finishLoadMore();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                finishRefresh(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /**
     * Closes the view's screen.
     */
    public static void killMyself(IView view) {
        Activity activity = view.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
