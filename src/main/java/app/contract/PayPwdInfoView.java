/*
 * Displays the PayPwdInfoResult returned by PayPwdInfoModel.
 */
package app.contract;

import com.lantavo.arms.mvp.BaseView;
import com.lantavo.mvp.model.result.PayPwdInfoResult;

public interface PayPwdInfoView extends BaseView {
    void showPayPwdInfo(PayPwdInfoResult result);
}
