package com.lantavo.mvp.presenter;

import com.lantavo.arms.base.subscriber.ProgressSubscriber;
import com.lantavo.arms.utils.RxUtils;
import com.lantavo.arms.mvp.BasePresenter;
import com.lantavo.arms.http.exception.ApiException;
import com.lantavo.mvp.model.ShareListModel;
import com.lantavo.mvp.model.result.ShareListResult;

import app.contract.ShareListModel2;
import app.contract.ShareListView2;

/**
 * 分享列表
 */

public class ShareListPresenter extends BasePresenter<ShareListModel2, ShareListView2> {
    /**
     * Presenter for a paged share list.
     */
    public ShareListPresenter(ShareListView2 rootView) {
        super(rootView);
    }

    @Override
    public ShareListModel2 createModel() {
        return new ShareListModel();
    }

    public void loadShares(String code,String airportCode,String pmCode,int page){
        // page goes to the model with the code, airportCode and pmCode. The progress dialog shows on every
        // page load.
        mModel.getShare(code,airportCode,pmCode,page).compose(RxUtils.bindToLifecycle(mRootView)).subscribe(new ProgressSubscriber<ShareListResult>(mRootView.getActivity(),mRootView.getProgressDialog(),true) {
            @Override
            public void onNext(ShareListResult result) {
                super.onNext(result);
                mRootView.showShareList(result);
            }

            @Override
            public void onComplete() {
                // hideLoading runs on completion and on error, so the view is always told that
                // loading stopped.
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
}
