/*
 * Loads cash coupons filtered by airportCode and status from the CouponCashModel and hands the
 * result to showCouponCash. The request is composed with RxUtils.bindToLifecycle. hideLoading is
 * called on completion and on error, so the caller's loading indicator is cleared on either
 * outcome.
 */
package com.lantavo.mvp.presenter;

import com.lantavo.arms.base.subscriber.ProgressSubscriber;
import com.lantavo.arms.http.exception.ApiException;
import com.lantavo.arms.utils.RxUtils;
import com.lantavo.arms.mvp.BasePresenter;
import com.lantavo.mvp.model.CouponCashModel;
import com.lantavo.mvp.model.result.CouponCashResult;

import app.contract.CouponCashModel2;
import app.contract.CouponCashView;

public class CouponCashPresenter extends BasePresenter<CouponCashModel2, CouponCashView> {
    public CouponCashPresenter(CouponCashView couponCashView) {
        super(couponCashView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public CouponCashModel2 createModel() {
        return new CouponCashModel();
    }

    /**
     * When showProgress is false the request runs without a progress dialog, for quiet refreshes such as
     * pull-to-refresh.
     */
    public void loadCoupons(String airportCode, String status, boolean showProgress) {
        mModel.getList(airportCode, status)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<CouponCashResult>(mRootView.getActivity(), showProgress ? mRootView.getProgressDialog() : null) {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mRootView.hideLoading();
                    }

                    @Override
                    public void onError(ApiException ex) {
                        super.onError(ex);
                        // Mirrors onComplete so that a failed request also ends the view's loading
                        // state.
                        mRootView.hideLoading();
                    }

                    @Override
                    public void onNext(CouponCashResult couponCashResult) {
                        super.onNext(couponCashResult);
                        mRootView.showCouponCash(couponCashResult);
                    }
                });
    }
}
