/*
 * Cash coupon flash sale requests as RxJava Observables: load the flash data for a product code,
 * then query amounts or place the order, both taking flashId, product code and amount strings.
 */
package app.contract;

import com.lantavo.arms.mvp.IModel;
import com.lantavo.mvp.model.result.CashCouponFlashResult;
import com.lantavo.mvp.model.result.GetAmountsResult;
import com.lantavo.mvp.model.result.OrderFlashSaleResult;

import io.reactivex.Observable;

public interface CashCouponModel extends IModel {
    Observable<CashCouponFlashResult> getCashCouponFlash(String productCode);

    Observable<GetAmountsResult> getAmounts(String flashId, String productCode, String amount);

    Observable<OrderFlashSaleResult> cashCouponFlash(String flashId, String productCode, String amount);
}
