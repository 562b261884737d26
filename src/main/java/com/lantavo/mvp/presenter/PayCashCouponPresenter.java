/*
 * Loads the cash coupons usable for a payment, keyed by order type, amount and order number,
 * through a PayCashCouponModel. It hands the typed result to a PayCashCouponView. The request
 * composes with RxUtils.bindToLifecycle(mRootView).
 */
package com.lantavo.mvp.presenter;

import com.lantavo.arms.base.subscriber.ProgressSubscriber;
import com.lantavo.arms.utils.RxUtils;
import com.lantavo.arms.mvp.BasePresenter;
import com.lantavo.arms.http.exception.ApiException;
import com.lantavo.mvp.model.PayCashCouponModel;
import com.lantavo.mvp.model.result.PayCashCouponResult;

import app.contract.PayCashCouponModel2;
import app.contract.PayCashCouponView;

public class PayCashCouponPresenter extends BasePresenter<PayCashCouponModel2, PayCashCouponView> {
    public PayCashCouponPresenter(PayCashCouponView rootView) {
        super(rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public PayCashCouponModel2 createModel() {
        return new PayCashCouponModel();
    }

    public void loadCashCouponList(String orderType, String payAmount, String orderNo, boolean showLoading) {
        // Arguments go to the model unchanged, and payAmount stays a string that is not parsed
        // here. When showLoading is false, the subscriber gets null instead of the view's progress
        // dialog, and the view's own loading state still ends through hideLoading.
        mModel.getList(orderType, payAmount, orderNo)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<PayCashCouponResult>(mRootView.getActivity(), showLoading ? mRootView.getProgressDialog() : null, true) {
                    @Override
                    public void onNext(PayCashCouponResult result) {
                        super.onNext(result);
                        mRootView.showCashCoupons(result);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // onComplete does not follow an error, so onError hides the loading too.
                        mRootView.hideLoading();
                    }

                    @Override
                    public void onError(ApiException ex) {
                        super.onError(ex);
                        mRootView.hideLoading();
                    }
                });
    }
}
