/*
 * Loads the equity for an order type through a PayEquityModel and passes the typed result to an
 * EquityView2. The request composes with RxUtils.bindToLifecycle(mRootView). It uses the
 * two-argument ProgressSubscriber constructor, without the extra true flag other presenters pass.
 */
package com.lantavo.mvp.presenter;

import com.lantavo.arms.base.subscriber.ProgressSubscriber;
import com.lantavo.arms.utils.RxUtils;
import com.lantavo.arms.mvp.BasePresenter;
import com.lantavo.mvp.model.PayEquityModel;
import com.lantavo.mvp.model.result.PayEquityResult;

import app.contract.EquityModel2;
import app.contract.EquityView2;

public class PayEquityPresenter extends BasePresenter<EquityModel2, EquityView2> {
    public PayEquityPresenter(EquityView2 rootView) {
        super(rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public EquityModel2 createModel() {
        return new PayEquityModel();
    }

    public void loadEquity(String orderType, boolean showLoading) {
        // When showLoading is false, the subscriber is built with null instead of the view's
        // progress dialog.
        mModel.getEquity(orderType)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<PayEquityResult>(mRootView.getActivity(), showLoading ? mRootView.getProgressDialog() : null) {
                    @Override
                    public void onNext(PayEquityResult result) {
                        super.onNext(result);
                        mRootView.showEquity(result);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Skipped on error; ProgressSubscriber has closed the progress dialog by
                        // then, and PayEquityActivity has no refresh layout to stop.
                        mRootView.hideLoading();
                    }
                });
    }
}
