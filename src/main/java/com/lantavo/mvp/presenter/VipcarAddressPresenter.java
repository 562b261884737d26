/*
 * Searches addresses for a car service by airport code, city code and keyword, and passes the
 * VipcarAddressResult to showAddress. The subscriber is built from the activity alone, with no
 * dialog argument. The request is bound to the view's lifecycle.
 */
package com.lantavo.mvp.presenter;

import com.lantavo.arms.base.subscriber.ProgressSubscriber;
import com.lantavo.arms.utils.RxUtils;
import com.lantavo.arms.http.exception.ApiException;
import com.lantavo.arms.mvp.BasePresenter;
import com.lantavo.mvp.model.VipcarAddressModel;
import com.lantavo.mvp.model.result.VipcarAddressResult;

import app.contract.VipcarAddressModel2;
import app.contract.VipcarAddressView;

public class VipcarAddressPresenter extends BasePresenter<VipcarAddressModel2, VipcarAddressView> {

    public VipcarAddressPresenter(VipcarAddressView rootView) {
        super(rootView);
    }

    @Override
    public void onDestroy() {
        // onDestroy only delegates to BasePresenter and adds nothing.
        super.onDestroy();
    }

    @Override
    public VipcarAddressModel2 createModel() {
        // createModel returns VipcarAddressModel as the VipcarAddressModel2 that getAddress is
        // called on.
        return new VipcarAddressModel();
    }

    public void requestAddress(String airportCode, String cityCode, String keyword) {
        mModel.getAddress(airportCode, cityCode, keyword)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<VipcarAddressResult>(mRootView.getActivity()) {

                    @Override
                    public void onNext(VipcarAddressResult addressResult) {
                        super.onNext(addressResult);
                        mRootView.showAddress(addressResult);
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                    }
                });
    }
}
