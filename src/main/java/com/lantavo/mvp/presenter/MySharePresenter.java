/*
 * Loads pages of the user's shares and deletes single shares through a MyShareModel, forwarding
 * results to a ShareListView. Both calls compose with RxUtils.bindToLifecycle(mRootView). Each
 * subscribes with a ProgressSubscriber whose onNext hands the reply, or the deleted id, to the
 * view.
 */
package com.lantavo.mvp.presenter;

import com.lantavo.arms.base.subscriber.ProgressSubscriber;
import com.lantavo.arms.http.exception.ApiException;
import com.lantavo.arms.utils.RxUtils;
import com.lantavo.arms.mvp.BasePresenter;
import com.lantavo.mvp.model.MyShareModel;
import com.lantavo.mvp.model.result.ShareListResult;

import app.contract.ShareModel;
import app.contract.ShareListView;

public class MySharePresenter extends BasePresenter<ShareModel, ShareListView> {

    public MySharePresenter(ShareListView rootView) {
        super(rootView);
    }

    public void loadShareList(int page) {
        // No progress dialog is passed here (null). The list screen's own loading state is ended
        // by hideLoading, which runs in both onComplete and onError because a stream ends with one
        // or the other.
        mModel.getMyShareList(page)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<ShareListResult>(mRootView.getActivity(), null, true) {
                    @Override
                    public void onNext(ShareListResult result) {
                        super.onNext(result);
                        mRootView.showShares(result);
                    }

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

    public void deleteShare(String shareId) {
        mModel.deleteShare(shareId)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<Object>(mRootView.getActivity(), mRootView.getProgressDialog()) {
                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        // The toast receives the shareId that was deleted, not any text taken from
                        // the reply.
                        mRootView.showToast(shareId);
                    }
                });
    }

    @Override
    public ShareModel createModel() {
        return new MyShareModel();
    }
}
