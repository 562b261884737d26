/*
 * Backs a flash-sale coupon screen with three independent requests: the amounts for a sale, the
 * coupon data for a product, and placing a flash-sale order. Each request binds the model's stream
 * to the view's lifecycle and forwards the result from onNext to one view method. The three share
 * no state and can be called in any order.
 */
package com.lantavo.mvp.presenter;

import com.lantavo.arms.base.subscriber.ProgressSubscriber;
import com.lantavo.arms.utils.RxUtils;
import com.lantavo.arms.mvp.BasePresenter;
import com.lantavo.mvp.model.FlashSaleModel;
import com.lantavo.mvp.model.result.CashCouponFlashResult;
import com.lantavo.mvp.model.result.GetAmountsResult;
import com.lantavo.mvp.model.result.OrderFlashSaleResult;

import app.contract.CashCouponModel;
import app.contract.CashCouponView;

public class FlashSalePresenter extends BasePresenter<CashCouponModel, CashCouponView> {

    public FlashSalePresenter(CashCouponView rootView) {
        super(rootView);
    }

    public void loadAmounts(String flashId, String productCode, String amount) {
        mModel.getAmounts(flashId, productCode, amount).compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<GetAmountsResult>(mRootView.getActivity(), null) {
                    @Override
                    public void onNext(GetAmountsResult getAmountsResult) {
                        super.onNext(getAmountsResult);
                        mRootView.showAmounts(getAmountsResult);
                    }
                });
    }

    public void submitCashCouponFlash(String flashId, String productCode, String amount) {
        mModel.cashCouponFlash(flashId, productCode, amount).compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<OrderFlashSaleResult>(mRootView.getActivity(), mRootView.getProgressDialog(), true) {
                    @Override
                    public void onNext(OrderFlashSaleResult orderFlashSaleResult) {
                        super.onNext(orderFlashSaleResult);
                        // Only a result whose state equals "11" reaches showOrderFlashSale. For
                        // any other state, this method makes no view call.
                        if (orderFlashSaleResult.getState().equals("11")) {
                            mRootView.showOrderFlashSale(orderFlashSaleResult);
                        }
                    }

                });
    }

    /**
     * Loads coupon data for the given productCode, with the view's progress dialog shown while it runs.
     */
    public void loadCashCouponFlash(String productCode) {
        // Unlike the order request, this subscriber is built without the extra boolean argument.
        mModel.getCashCouponFlash(productCode).compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<CashCouponFlashResult>(mRootView.getActivity(), mRootView.getProgressDialog()) {
                    @Override
                    public void onNext(CashCouponFlashResult cashCouponFlashResult) {
                        super.onNext(cashCouponFlashResult);
                        mRootView.showCashCoupon(cashCouponFlashResult);
                    }
                });

    }

    @Override
    public CashCouponModel createModel() {
        return new FlashSaleModel();
    }

}
