/*
 * Screen callback that receives one CouponCashResult to display.
 */
package app.contract;

import com.lantavo.arms.mvp.IView;
import com.lantavo.mvp.model.result.CouponCashResult;

public interface CouponCashView extends IView {
    void showCouponCash(CouponCashResult result);
}
