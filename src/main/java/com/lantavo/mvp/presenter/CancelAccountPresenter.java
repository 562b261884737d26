/*
 * Backs the account cancellation screen. loadAccountInfo fetches the cancellation info and hands
 * it to showCancelInfo. writeOffAccount submits the password to the model's write-off call. Both
 * requests are lifecycle-bound and use the view's progress dialog through ProgressSubscriber.
 */
package com.lantavo.mvp.presenter;

import com.lantavo.arms.base.subscriber.ProgressSubscriber;
import com.lantavo.arms.utils.RxUtils;
import com.lantavo.arms.http.exception.ApiException;
import com.lantavo.arms.mvp.BasePresenter;
import com.lantavo.mvp.model.CancelAccountModel;
import com.lantavo.mvp.model.result.CancelAccountInfoResult;

import app.contract.CancelAccountModel2;
import app.contract.CancelAccountView;

public class CancelAccountPresenter extends BasePresenter<CancelAccountModel2, CancelAccountView> {

    public CancelAccountPresenter(CancelAccountView rootView) {
        super(rootView);
    }

    @Override
    public CancelAccountModel2 createModel() {
        return new CancelAccountModel();
    }

    public void loadAccountInfo() {
        mModel.getInfo()
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<CancelAccountInfoResult>(mRootView.getActivity(), mRootView.getProgressDialog()) {

                    @Override
                    public void onNext(CancelAccountInfoResult cancelAccountInfoResult) {
                        super.onNext(cancelAccountInfoResult);
                        mRootView.showCancelInfo(cancelAccountInfoResult);
                    }

                    // Only calls super, so error handling for this load is entirely the base
                    // subscriber's.
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                    }
                });
    }

    public void writeOffAccount(String password) {
        // The password goes to the model unchanged; the view's write-off flag follows the outcome
        // alone, and the response body is not inspected.
        mModel.writeOff(password)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<Object>(mRootView.getActivity(), mRootView.getProgressDialog()) {

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        // A failed request sets the flag false, and any successful response sets
                        // it true in onNext below.
                        mRootView.setWriteOffEnabled(false);
                    }

                    @Override
                    public void onNext(Object baseResult) {
                        super.onNext(baseResult);
                        mRootView.setWriteOffEnabled(true);
                    }
                });
    }

}
