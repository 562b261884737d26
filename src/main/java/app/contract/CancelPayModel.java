/*
 * Cancels payment for one order number and returns an untyped Observable reply.
 */
package app.contract;

import com.lantavo.arms.mvp.IModel;

import io.reactivex.Observable;

public interface CancelPayModel extends IModel {
    Observable<Object> cancelPay(String orderNo);
}
