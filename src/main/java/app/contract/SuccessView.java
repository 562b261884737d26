/*
 * Single onSuccess callback for a completed operation.
 */
package app.contract;

import com.lantavo.arms.mvp.BaseView;

public interface SuccessView extends BaseView {
    void onSuccess();
}
