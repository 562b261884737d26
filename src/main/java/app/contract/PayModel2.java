/*
 * Model contract listing pay types for an order and seType, making a pay-password call, and paying
 * with a type and password.
 */
package app.contract;

import com.lantavo.arms.mvp.IModel;
import com.lantavo.mvp.model.result.PayTypeResult;

import io.reactivex.Observable;

public interface PayModel2 extends IModel {
    Observable<PayTypeResult> getPayList(String orderNo, String seType);

    Observable<Object> getPayPassword();

    Observable<Object> toPay(String orderNo, String payType, String payPwd);
}
