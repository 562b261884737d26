/*
 * Pairs with CashCouponModel: one display callback per result type, for the flash data, the
 * amounts query and the placed flash-sale order.
 */
package app.contract;

import com.lantavo.arms.mvp.BaseView;
import com.lantavo.mvp.model.result.CashCouponFlashResult;
import com.lantavo.mvp.model.result.GetAmountsResult;
import com.lantavo.mvp.model.result.OrderFlashSaleResult;

public interface CashCouponView extends BaseView {
    void showCashCoupon(CashCouponFlashResult result);

    void showAmounts(GetAmountsResult result);

    void showOrderFlashSale(OrderFlashSaleResult result);
}
