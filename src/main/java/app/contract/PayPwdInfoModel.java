/*
 * Parameterless request for the PayPwdInfoResult that PayPwdInfoView shows.
 */
package app.contract;

import com.lantavo.arms.mvp.IModel;
import com.lantavo.mvp.model.result.PayPwdInfoResult;

import io.reactivex.Observable;

public interface PayPwdInfoModel extends IModel {
    Observable<PayPwdInfoResult> getPayPwdInfo();
}
