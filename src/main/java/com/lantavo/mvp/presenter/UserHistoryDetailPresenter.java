/*
 * Loads the detail of one consumption record and forwards it to the view. There are two entry
 * points, and they differ in lookup key and view callback: requestResDetail looks up by order code
 * and calls showResDetail, while requestLoungeDetail looks up by transaction sequence number and
 * calls showLoungeDetail. Each request is composed with RxUtils.bindToLifecycle on the root view.
 * Each is subscribed with a ProgressSubscriber built from the view's activity and progress dialog.
 */
package com.lantavo.mvp.presenter;

import com.lantavo.arms.base.subscriber.ProgressSubscriber;
import com.lantavo.arms.utils.RxUtils;
import com.lantavo.arms.mvp.BasePresenter;
import com.lantavo.mvp.model.UserHistoryDetailModel;
import com.lantavo.mvp.model.result.ConsumeRecordDetailResult;

import app.contract.ConsumeDetailModel;
import app.contract.ConsumeDetailView;

public class UserHistoryDetailPresenter extends BasePresenter<ConsumeDetailModel, ConsumeDetailView> {

    public UserHistoryDetailPresenter(ConsumeDetailView rootView) {
        super(rootView);
    }

    @Override
    public ConsumeDetailModel createModel() {
        // createModel returns UserHistoryDetailModel as the ConsumeDetailModel both requests go
        // through.
        return new UserHistoryDetailModel();
    }

    /**
     * Fetches detail by orderCode and hands the result to showResDetail.
     */
    public void requestResDetail(String orderCode) {
        mModel.getResDetail(orderCode)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<ConsumeRecordDetailResult>(mRootView.getActivity(), mRootView.getProgressDialog(), true) {

                    @Override
                    public void onNext(ConsumeRecordDetailResult detailResult) {
                        // The base subscriber's onNext runs before the view is updated, in both
                        // subscribers.
                        super.onNext(detailResult);
                        mRootView.showResDetail(detailResult);
                    }

                });
    }


    /**
     * Fetches detail by transSequNo and hands the result to showLoungeDetail.
     */
    public void requestLoungeDetail(String transSequNo) {
        mModel.getLoungeDetail(transSequNo)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<ConsumeRecordDetailResult>(mRootView.getActivity(), mRootView.getProgressDialog(), true) {

                    @Override
                    public void onNext(ConsumeRecordDetailResult detailResult) {
                        super.onNext(detailResult);
                        mRootView.showLoungeDetail(detailResult);
                    }

                });
    }
}
