/*
 * Loads pages of comments through MyCommentSendsModel and shows each page through showComment,
 * with no progress dialog. Unlike MyCommentReplyPersenter, it also calls hideLoading when the
 * request completes or fails.
 */
package com.lantavo.mvp.presenter;

import com.lantavo.arms.base.subscriber.ProgressSubscriber;
import com.lantavo.arms.http.exception.ApiException;
import com.lantavo.arms.utils.RxUtils;
import com.lantavo.arms.mvp.BasePresenter;
import com.lantavo.mvp.model.MyCommentSendsModel;
import com.lantavo.mvp.model.result.CommentResult;

import app.contract.CommentModel;
import app.contract.CommentView;

public class MyCommentSentPersenter extends BasePresenter<CommentModel, CommentView> {
    public MyCommentSentPersenter(CommentView rootView) {
        super(rootView);
    }

    @Override
    public CommentModel createModel() {
        return new MyCommentSendsModel();
    }

    /**
     * page is forwarded unchanged to getCommentSends, and no paging state is kept here.
     */
    public void loadSentComments(final int page) {
        mModel.getCommentSends(page)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<CommentResult>(mRootView.getActivity(), null, true) {
                    @Override
                    public void onNext(CommentResult result) {
                        super.onNext(result);
                        mRootView.showComment(result);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // hideLoading runs on both completion and error, so the view's loading
                        // indicator closes whichever way the request ends.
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
