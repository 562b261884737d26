/*
 * Supplies ProgressSubscriber with the dialog it shows and hides.
 */
package com.lantavo.arms.base.progress;

import android.app.Dialog;

/**
 * The dialog shown while a request is running.
 */
public interface ProgressView {
    Dialog getDialog();
}
