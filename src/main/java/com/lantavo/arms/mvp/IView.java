package com.lantavo.arms.mvp;

import android.app.Activity;
import android.widget.Toast;

import com.lantavo.arms.base.progress.ProgressView;

/**
 * What a presenter needs of its screen: the activity it runs in, the dialog shown while a request
 * is running, and the callbacks that every screen answers the same way unless it overrides them.
 */
public interface IView {
    Activity getActivity();

    default ProgressView getProgressDialog() {
        return ActivityInjector.getProgressDialog(this);
    }

    /**
     * Called before the presenter is created.
     */
    default void injectComponent() {
    }

    /**
     * Loading has finished: the progress dialog closes and pull-to-refresh stops.
     */
    default void hideLoading() {
        ActivityInjector.hideLoading(this);
    }

    default void showMessage(String msg) {
        Activity activity = getActivity();
        if (activity != null && msg != null) {
            Toast.makeText(activity.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    default void showToast(int messageId) {
        Activity activity = getActivity();
        if (activity != null) {
            showMessage(activity.getString(messageId));
        }
    }

    default void onError(String message) {
        showMessage(message);
    }
}
