/*
 * Screen callbacks for PayPwdInfoResult data and for a separate empty state.
 */
package app.contract;

import com.lantavo.arms.mvp.IView;
import com.lantavo.mvp.model.result.PayPwdInfoResult;

public interface PayPwdView extends IView {
    void showPayPwdInfo(PayPwdInfoResult result);
    void showPayPwdEmpty();
}
