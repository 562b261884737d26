/*
 * Drives a cash coupon flash sale. getCashCouponFlash loads the sale for a product from a v7
 * endpoint. getAmounts and cashCouponFlash both post flashId, productCode and amount to v5
 * endpoints: the first returns a GetAmountsResult and the second returns an OrderFlashSaleResult
 * from the use endpoint.
 */
package com.lantavo.mvp.model;

import com.lantavo.app.api.ApiRequestFactory;
import com.lantavo.arms.mvp.BaseModel;
import com.lantavo.mvp.model.result.CashCouponFlashResult;
import com.lantavo.mvp.model.result.GetAmountsResult;
import com.lantavo.mvp.model.result.OrderFlashSaleResult;

import app.contract.CashCouponModel;

import io.reactivex.Observable;

public class FlashSaleModel extends BaseModel implements CashCouponModel {
    /**
     * Only the product code is sent; the flashId the later calls need does not come from this
     * method's arguments.
     */
    @Override
    public Observable<CashCouponFlashResult> getCashCouponFlash(String productCode) {
        return ApiRequestFactory.create("/VirtualCard-v7/cashCouponFlash/index")
                .addParam("productCode", productCode)
                .execute(CashCouponFlashResult.class);
    }

    @Override
    public Observable<GetAmountsResult> getAmounts(String flashId, String productCode, String amount) {
        // cashCouponFlash below sends the same keys, so keep the two in step.
        return ApiRequestFactory.create("/VirtualCard-v5/cashCouponFlash/getAmounts")
                .addParam("flashId", flashId)
                .addParam("productCode", productCode)
                .addParam("amount", amount)
                .execute(GetAmountsResult.class);
    }

    @Override
    public Observable<OrderFlashSaleResult> cashCouponFlash(String flashId, String productCode, String amount) {
        // The order is placed on the use path with the same three values as getAmounts, mapped to
        // OrderFlashSaleResult.
        return ApiRequestFactory.create("/VirtualCard-v5/cashCouponFlash/use")
                .addParam("flashId", flashId)
                .addParam("productCode", productCode)
                .addParam("amount", amount)
                .execute(OrderFlashSaleResult.class);
    }
}
