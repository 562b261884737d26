/*
 * View callback receiving the PayCashCouponResult to show cash coupons.
 */
package app.contract;

import com.lantavo.arms.mvp.IView;
import com.lantavo.mvp.model.result.PayCashCouponResult;

public interface PayCashCouponView extends IView {
    void showCashCoupons(PayCashCouponResult data);
}
