/*
 * Reports an outcome: onError with a key, or onSuccess.
 */
package app.contract;

import com.lantavo.arms.mvp.BaseView;

public interface ResetView extends BaseView {
    void onError(String key);
    void onSuccess();
}
