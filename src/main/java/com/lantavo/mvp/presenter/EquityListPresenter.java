/*
 * Loads equities of a given type and disableStatus from the EquityListModel and shows them through
 * showEquities, with the progress dialog only when requested. Completion and error both call
 * hideLoading, so the view's loading state ends on either outcome. The result is passed on without
 * checks.
 */
package com.lantavo.mvp.presenter;

import com.lantavo.arms.base.subscriber.ProgressSubscriber;
import com.lantavo.arms.http.exception.ApiException;
import com.lantavo.arms.utils.RxUtils;
import com.lantavo.arms.mvp.BasePresenter;
import com.lantavo.mvp.model.EquityListModel;
import com.lantavo.mvp.model.result.EquityListResult;

import app.contract.EquityModel;
import app.contract.EquityView;

public class EquityListPresenter extends BasePresenter<EquityModel, EquityView> {
    public EquityListPresenter(EquityView equityView) {
        super(equityView);
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public EquityModel createModel() {
        return new EquityListModel();
    }

    /**
     * showProgress chooses whether the progress dialog is shown.
     */
    public void loadEquityList(String type, String disableStatus, boolean showProgress) {
        mModel.getEquity(type, disableStatus)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<EquityListResult>(mRootView.getActivity(), showProgress ? mRootView.getProgressDialog() : null) {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mRootView.hideLoading();
                    }

                    @Override
                    public void onError(ApiException ex) {
                        super.onError(ex);
                        // Mirrors onComplete so that a failed request also clears the view's
                        // loading state.
                        mRootView.hideLoading();
                    }

                    @Override
                    public void onNext(EquityListResult equityResult) {
                        super.onNext(equityResult);
                        mRootView.showEquities(equityResult);
                    }
                });
    }
}
