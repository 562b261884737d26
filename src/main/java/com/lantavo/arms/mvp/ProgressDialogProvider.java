package com.lantavo.arms.mvp;

import com.lantavo.arms.base.progress.ProgressView;

/**
 * Implemented by activities that lend their progress dialog to the fragments they host.
 */
public interface ProgressDialogProvider {
    ProgressView getProgressDialog();
}
