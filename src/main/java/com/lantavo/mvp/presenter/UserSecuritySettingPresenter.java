/*
 * Loads the payment password info for a security settings screen and hands the PayPwdInfoResult to
 * showPayPwdInfo. The view's progress dialog is passed to the subscriber, and the stream is tied
 * to the view's lifecycle through RxUtils.
 */
package com.lantavo.mvp.presenter;

import com.lantavo.arms.base.subscriber.ProgressSubscriber;
import com.lantavo.arms.utils.RxUtils;
import com.lantavo.arms.mvp.BasePresenter;
import com.lantavo.mvp.model.UserSecuritySettingModel;
import com.lantavo.mvp.model.result.PayPwdInfoResult;

import app.contract.PayPwdInfoModel;
import app.contract.PayPwdInfoView;

public class UserSecuritySettingPresenter extends BasePresenter<PayPwdInfoModel, PayPwdInfoView> {

    public UserSecuritySettingPresenter(PayPwdInfoView rootView) {
        super(rootView);
    }

    @Override
    public PayPwdInfoModel createModel() {
        // createModel returns UserSecuritySettingModel, the PayPwdInfoModel that getPayPwdInfo is
        // called on.
        return new UserSecuritySettingModel();
    }


    public void requestPayPwdInfo() {
        mModel.getPayPwdInfo()
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<PayPwdInfoResult>(mRootView.getActivity(), mRootView.getProgressDialog()) {

                    @Override
                    public void onNext(PayPwdInfoResult result) {
                        super.onNext(result);
                        // The result is forwarded without any checks.
                        mRootView.showPayPwdInfo(result);
                    }

                });
    }

}
