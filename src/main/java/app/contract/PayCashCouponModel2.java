/*
 * Model contract listing cash coupons for an order from its order type, pay amount and order
 * number.
 */
package app.contract;

import com.lantavo.arms.mvp.IModel;
import com.lantavo.mvp.model.result.PayCashCouponResult;

import io.reactivex.Observable;

public interface PayCashCouponModel2 extends IModel {
    Observable<PayCashCouponResult> getList(String orderType, String payAmount, String orderNo);
}
