/*
 * Checks whether a share is allowed and submits a new share for an ActionView2, using the
 * ShareAddModel from createModel. Both calls bind the stream to the view's lifecycle and subscribe
 * with the view's activity, its progress dialog and a true flag.
 */
package com.lantavo.mvp.presenter;

import com.lantavo.arms.base.subscriber.ProgressSubscriber;
import com.lantavo.arms.utils.RxUtils;
import com.lantavo.arms.http.exception.ApiException;
import com.lantavo.arms.mvp.BasePresenter;
import com.lantavo.mvp.model.ShareAddModel;
import com.lantavo.mvp.model.bean.ShareAddBean;

import app.contract.ActionView2;
import app.contract.ShareAddModel2;

/**
 * 添加分享
 */

public class ShareAddPresenter extends BasePresenter<ShareAddModel2, ActionView2> {
    public ShareAddPresenter(ActionView2 rootView) {
        super(rootView);
    }

    @Override
    public ShareAddModel2 createModel() {
        return new ShareAddModel();
    }

    public void checkAllow(String shareCode){
        mModel.hasAllow(shareCode).compose(RxUtils.bindToLifecycle(mRootView)).subscribe(new ProgressSubscriber<Object>(mRootView.getActivity(),mRootView.getProgressDialog(),true) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // checkAllow reports false on any error and true on any emitted value; the reply
                // body is not read.
                mRootView.showActionResult(false);
            }

            @Override
            public void onNext(Object o) {
                super.onNext(o);
                mRootView.showActionResult(true);
            }
        });
    }

    public void addShare(ShareAddBean bean){
        mModel.addShare(bean).compose(RxUtils.bindToLifecycle(mRootView)).subscribe(new ProgressSubscriber<Object>(mRootView.getActivity(),mRootView.getProgressDialog(),true) {
            @Override
            public void onError(ApiException e) {
                // A failed addShare gets only the superclass handling, so onActionDone is called
                // on success alone.
                super.onError(e);
            }

            @Override
            public void onNext(Object o) {
                super.onNext(o);
                mRootView.onActionDone();
            }
        });
    }
}
