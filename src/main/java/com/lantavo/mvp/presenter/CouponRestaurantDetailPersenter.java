/*
 * Shows a meal coupon's detail and keeps it refreshed. Each successful load from the
 * CouponRestaurantDetailModel displays the result and schedules another load 60 seconds later;
 * that load schedules the next one, which forms a repeating chain. The CountDownTimer2 field is
 * the state shared between scheduling and stopping. stopRefresh disposes the timer and clears the
 * field, and onDestroy calls stopRefresh to end the chain.
 */
package com.lantavo.mvp.presenter;

import com.lantavo.arms.base.subscriber.ProgressSubscriber;
import com.lantavo.arms.utils.RxUtils;
import com.lantavo.arms.mvp.BasePresenter;
import com.lantavo.mvp.model.CouponRestaurantDetailModel;
import com.lantavo.mvp.model.result.MealCouponDetailResult;

import app.contract.MealCouponModel;
import app.contract.MealCouponView;
import app.util.CountDownTimer2;

public class CouponRestaurantDetailPersenter extends BasePresenter<MealCouponModel, MealCouponView> {
    public CouponRestaurantDetailPersenter(MealCouponView mealCouponView) {
        super(mealCouponView);
    }



    /**
     * Nulling the field after dispose turns a second call into a no-op and makes scheduleRefresh
     * build a fresh timer next time.
     */
    public void stopRefresh() {
        if (timer != null) {
            timer.dispose();
            timer = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CouponRestaurantDetailPersenter.this.stopRefresh();
    }


    // reloads the detail quietly after 60 seconds
    private void scheduleRefresh(final String resCode, final String couponCode) {
        if (timer == null) {
            timer = new CountDownTimer2();
        } else {
            // The existing timer instance is reused: it is disposed here and then started again
            // below, rather than a second timer being created.
            timer.dispose();
        }
        // For example, a load at t=0 schedules a reload at t=60s. If that reload succeeds it
        // schedules another at t=120s, each with showProgress false.
        timer.startDelayed(60000L, new CountDownTimer2.OnTickListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                loadMealCouponDetail(resCode, couponCode, false);
            }
        });

    }

    /**
     * Null whenever no refresh is scheduled, both before the first successful load and after
     * stopRefresh.
     */
    private CountDownTimer2 timer;


    /**
     * showProgress controls whether the progress dialog is shown; automatic refreshes pass false.
     */
    public void loadMealCouponDetail(final String resCode, final String couponCode, boolean showProgress) {

        // The subscriber captures resCode and couponCode so that the refresh it schedules requests
        // the same coupon again.
        ProgressSubscriber observer = new ProgressSubscriber<MealCouponDetailResult>(mRootView.getActivity(), showProgress ? mRootView.getProgressDialog() : null) {
            @Override
            public void onNext(MealCouponDetailResult mealCouponResult) {
                super.onNext(mealCouponResult);
                mRootView.showMealCouponDetail(mealCouponResult);
                // Scheduling happens only on success, so a failed load ends the refresh chain
                // until the caller loads again.
                scheduleRefresh(resCode, couponCode);
            }
        };

        mModel.getMealCouponDetail(resCode, couponCode)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(observer);
    }

    @Override
    public MealCouponModel createModel() {
        return new CouponRestaurantDetailModel();
    }
}
