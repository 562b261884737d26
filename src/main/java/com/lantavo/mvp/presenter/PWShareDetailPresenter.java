/*
 * Drives a share detail screen through a PWShareDetailModel: loading the share, paging its
 * replies, opening one reply's sub-replies, liking, and adding a reply. Each outcome is reported
 * to a ShareReplyView. Unlike the other presenters, these methods subscribe to the model's
 * observables directly, with no RxUtils.bindToLifecycle step. Every subscriber except the
 * reply-page one uses the view's progress dialog.
 */
package com.lantavo.mvp.presenter;

import com.lantavo.arms.base.subscriber.ProgressSubscriber;
import com.lantavo.arms.http.exception.ApiException;
import com.lantavo.arms.mvp.BasePresenter;
import com.lantavo.mvp.model.PWShareDetailModel;
import com.lantavo.mvp.model.result.ReplyDetailResult;
import com.lantavo.mvp.model.result.ShareDetailResult;
import com.lantavo.mvp.model.result.ShareReplyResult;

import app.contract.ShareReplyModel;
import app.contract.ShareReplyView;

public class PWShareDetailPresenter extends BasePresenter<ShareReplyModel, ShareReplyView> {
    public PWShareDetailPresenter(ShareReplyView rootView) {
        super(rootView);
    }

    public void loadShareDetail(String shareId) {
        mModel.getShareDetail(shareId)
                .subscribe(new ProgressSubscriber<ShareDetailResult>(mRootView.getActivity(), mRootView.getProgressDialog(), true) {
                    @Override
                    public void onNext(ShareDetailResult result) {
                        super.onNext(result);
                        // The view receives result.getShare(), not the whole result.
                        mRootView.showShare(result.getShare());
                    }
                });
    }

    public void likeShare(String shareId) {
        // A successful like is reported through onReplyComplete. The onError override only calls
        // the base handler.
        mModel.shareZan(shareId)
                .subscribe(new ProgressSubscriber<Object>(mRootView.getActivity(),mRootView.getProgressDialog(), true) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        mRootView.onReplyComplete();
                    }
                });
    }

    public void loadShareReply(String shareId, int page) {
        mModel.getShareReply(shareId, page)
                .subscribe(new ProgressSubscriber<ShareReplyResult>(mRootView.getActivity(),null, true) {
                    @Override
                    public void onNext(ShareReplyResult result) {
                        super.onNext(result);
                        mRootView.showShareReply(result);

                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        mRootView.hideLoading();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Called from onComplete and onError, so a failed page load also finishes
                        // the loading state.
                        mRootView.hideLoading();
                    }
                });
    }

    public void loadReplyDetailList(String replyId) {
        mModel.getReplyDetailList(replyId)
                .subscribe(new ProgressSubscriber<ReplyDetailResult>(mRootView.getActivity(), mRootView.getProgressDialog(), true) {
                    @Override
                    public void onNext(ReplyDetailResult replyDetailResult) {
                        super.onNext(replyDetailResult);
                        // The whole ReplyDetailResult goes to showReplyDetail.
                        mRootView.showReplyDetail(replyDetailResult);
                    }
                });
    }

    public void addReply(String shareId, String content, String replyUserId, String replyId) {
        // All four arguments are forwarded to the model as given; after success, only replyUserId
        // is used for the view callback.
        mModel.addReply(shareId, content, replyUserId, replyId)
                .subscribe(new ProgressSubscriber<Object>(mRootView.getActivity(), mRootView.getProgressDialog(), true) {
                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        // showLoading receives true when no user is answered, which signals a
                        // top-level reply. A null replyUserId throws NullPointerException here.
                        mRootView.showLoading(replyUserId.equals(""));
                    }
                });
    }

    @Override
    public ShareReplyModel createModel() {
        return new PWShareDetailModel();
    }
}
