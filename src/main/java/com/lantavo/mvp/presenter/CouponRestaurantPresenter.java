/*
 * Pages through a restaurant's coupons filtered by resCode and disableStatus. The pageNo field is
 * the shared cursor: reloadCoupons resets it to 1 and then loads, loadRestaurantCoupons requests
 * the current page, and each successful response advances it. hideLoading runs after completion
 * and after an error, so the view's loading state ends on both outcomes.
 */
package com.lantavo.mvp.presenter;

import com.lantavo.arms.base.subscriber.ProgressSubscriber;
import com.lantavo.arms.http.exception.ApiException;
import com.lantavo.arms.utils.RxUtils;
import com.lantavo.arms.mvp.BasePresenter;
import com.lantavo.mvp.model.CouponRestaurantModel;
import com.lantavo.mvp.model.result.RestaurantCouponResult;

import app.contract.RestaurantCouponModel;
import app.contract.RestaurantCouponView;

public class CouponRestaurantPresenter extends BasePresenter<RestaurantCouponModel, RestaurantCouponView> {


    public CouponRestaurantPresenter(RestaurantCouponView mealCouponView) {
        super(mealCouponView);
    }

    public void reloadCoupons(String resCode, String disableStatus, boolean loading) {
        pageNo = 1;
        loadRestaurantCoupons(resCode, disableStatus, loading);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public RestaurantCouponModel createModel() {
        return new CouponRestaurantModel();
    }

    /**
     * Package-private and starting at 1. It names the page the next request will fetch, not the
     * last page shown.
     */
    int pageNo = 1;

    public void loadRestaurantCoupons(String resCode, String disableStatus, boolean showProgress) {
        mModel.getList(resCode, disableStatus, pageNo)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<RestaurantCouponResult>(mRootView.getActivity(), showProgress ? mRootView.getProgressDialog() : null) {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mRootView.hideLoading();
                    }

                    @Override
                    public void onError(ApiException ex) {
                        super.onError(ex);
                        mRootView.hideLoading();
                    }

                    @Override
                    public void onNext(RestaurantCouponResult mealCouponResult) {
                        super.onNext(mealCouponResult);
                        // The flag is read before the increment, so it is true only for the
                        // response to page 1. After reloadCoupons, page 1 reports true and pageNo
                        // becomes 2; the next load then reports false.
                        mRootView.showCoupons(mealCouponResult, pageNo == 1);
                        // A failed request leaves pageNo unchanged, so calling
                        // loadRestaurantCoupons again asks for the same page.
                        pageNo++;
                    }
                });

    }
}
