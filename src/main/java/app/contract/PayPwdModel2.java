package app.contract;

import com.lantavo.arms.mvp.IModel;
import com.lantavo.mvp.model.result.PayPwdInfoResult;

import io.reactivex.Observable;

public interface PayPwdModel2 extends IModel {
    Observable<PayPwdInfoResult> getPayPwdInfo();

    /**
     * Status and payPwd go as strings, and the reply is untyped.
     */
    Observable<Object> setPayPwdStatus(String status, String payPwd);
}
