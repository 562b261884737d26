/*
 * Drives a consumption history screen: requestMonthStar loads a monthly star summary and
 * requestConsumeRecordList loads one page of records. Each request can leave out the progress
 * dialog by passing null to ProgressSubscriber instead of the view's dialog. The list request maps
 * an empty page to hideRecords. It calls hideLoading both on completion and on error, so the
 * view's loading state is cleared after either ending.
 */
package com.lantavo.mvp.presenter;

import com.lantavo.arms.base.subscriber.ProgressSubscriber;
import com.lantavo.arms.http.exception.ApiException;
import com.lantavo.arms.utils.RxUtils;
import com.lantavo.arms.mvp.BasePresenter;
import com.lantavo.mvp.model.UserHistoryModel;
import com.lantavo.mvp.model.result.ConsumeRecordResult;
import com.lantavo.mvp.model.result.MonthStarByUserIdResult;

import app.contract.ConsumeRecordModel2;
import app.contract.ConsumeRecordView2;

public class UserHistoryPresenter extends BasePresenter<ConsumeRecordModel2, ConsumeRecordView2> {

    public UserHistoryPresenter(ConsumeRecordView2 rootView) {
        super(rootView);
    }

    /**
     * With showProgressDialog false, the subscriber gets null instead of the view's dialog.
     */
    public void requestMonthStar(boolean showProgressDialog) {
        mModel.getMonthStarByUserId()
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<MonthStarByUserIdResult>(mRootView.getActivity(),
                        showProgressDialog ? mRootView.getProgressDialog() : null) {

                    @Override
                    public void onNext(MonthStarByUserIdResult starResult) {
                        super.onNext(starResult);
                        mRootView.showMonthStar(starResult);
                    }

                });
    }

    public void requestConsumeRecordList(int pageIndex, boolean showProgressDialog) {
        // The page index is sent as its decimal string, so page 2 goes out as "2".
        mModel.getConsumeRecordList("" + pageIndex)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<ConsumeRecordResult>(mRootView.getActivity(),
                        showProgressDialog ? mRootView.getProgressDialog() : null) {

                    @Override
                    public void onNext(ConsumeRecordResult recordResult) {
                        super.onNext(recordResult);
                        // A null list and a zero-size list both go to hideRecords, so
                        // showConsumeRecords only ever receives a page with at least one record.
                        if (recordResult.getList() != null && recordResult.getList().size() > 0) {
                            mRootView.showConsumeRecords(recordResult.getList());
                        } else {
                            mRootView.hideRecords();
                        }
                    }

                    // hideLoading is called here and in onError, after the base class handling, so
                    // loading ends whether the stream completes or fails.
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
                });
    }

    @Override
    public ConsumeRecordModel2 createModel() {
        // createModel returns UserHistoryModel as the ConsumeRecordModel2 behind both requests.
        return new UserHistoryModel();
    }
}
