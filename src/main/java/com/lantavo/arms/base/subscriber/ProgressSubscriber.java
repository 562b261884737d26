/*
 * Wraps a request's observer in dialog handling. onSubscribe keeps the Disposable and shows the
 * dialog, and onComplete and every error close it. The final onError turns any Throwable into an
 * ApiException before passing it on. The dialog is touched only while the context is not a
 * finishing activity.
 */
package com.lantavo.arms.base.subscriber;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.lantavo.arms.base.progress.ProgressView;
import com.lantavo.arms.http.exception.ApiException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer of a request: shows the progress dialog while it runs and shows the message of a
 * failed request. Subclasses override onNext and, to react to failures, onError(ApiException).
 */
public class ProgressSubscriber<T> implements Observer<T> {
    private final Context context;
    private final ProgressView progressView;
    private Disposable disposable;

    public ProgressSubscriber(Context context) {
        this(context, null);
    }

    public ProgressSubscriber(Context context, ProgressView progressView) {
        this(context, progressView, false);
    }

    /**
     * @param cancelable whether the back key may close the progress dialog, which also drops the
     *                   request
     */
    public ProgressSubscriber(Context context, ProgressView progressView, boolean cancelable) {
        this.context = context;
        this.progressView = progressView;
        // The dialog is set up in the constructor, before subscription, so the back-key rule holds
        // from its first show.
        Dialog dialog = dialog();
        if (dialog != null) {
            dialog.setCancelable(cancelable);
            if (cancelable) {
                dialog.setOnCancelListener(d -> {
                    if (disposable != null) {
                        disposable.dispose();
                    }
                });
            }
        }
    }

    private Dialog dialog() {
        return progressView != null ? progressView.getDialog() : null;
    }

    private boolean alive() {
        // Non-activity contexts, null included, always count as alive; an activity stops counting
        // once it is finishing.
        return !(context instanceof Activity) || !((Activity) context).isFinishing();
    }

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
        Dialog dialog = dialog();
        // The isShowing check keeps requests that share one ProgressView from showing the dialog
        // twice.
        if (dialog != null && alive() && !dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public final void onError(Throwable e) {
        dismiss();
        // Other errors become NETWORK_ERROR with their own message, so subclasses handle a single
        // exception type.
        onError(e instanceof ApiException ? (ApiException) e
                : new ApiException(ApiException.NETWORK_ERROR, e.getMessage()));
    }

    /**
     * A failed request; by default its message is shown as a toast.
     */
    public void onError(ApiException ex) {
        // The toast uses the application context. An empty message, such as a server error without
        // msg, shows nothing.
        if (context != null && alive() && !TextUtils.isEmpty(ex.getMessage())) {
            Toast.makeText(context.getApplicationContext(), ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onComplete() {
        dismiss();
    }

    /**
     * Drops the request: nothing more reaches this observer, and its progress dialog closes.
     */
    public void cancel() {
        if (disposable != null) {
            disposable.dispose();
        }
        // After dispose no onComplete arrives to close the dialog, so cancel closes it itself.
        dismiss();
    }

    private void dismiss() {
        Dialog dialog = dialog();
        if (dialog != null && dialog.isShowing() && alive()) {
            dialog.dismiss();
        }
    }
}
