/*
 * One hook, showRetry, that offers the screen a retry.
 */
package app.contract;

import com.lantavo.arms.mvp.BaseView;

public interface RetryView extends BaseView {
    void showRetry();
}
