/*
 * Loads one page of comments through MyCommentReplysModel and shows each page through showComment.
 */
package com.lantavo.mvp.presenter;

import com.lantavo.arms.base.subscriber.ProgressSubscriber;
import com.lantavo.arms.utils.RxUtils;
import com.lantavo.arms.mvp.BasePresenter;
import com.lantavo.mvp.model.MyCommentReplysModel;
import com.lantavo.mvp.model.result.CommentResult;

import app.contract.CommentModel;
import app.contract.CommentView;

public class MyCommentReplyPersenter extends BasePresenter<CommentModel, CommentView> {
    public MyCommentReplyPersenter(CommentView rootView) {
        super(rootView);
    }

    public void loadReplies(int page) {
        // page is forwarded unchanged and no page state is kept, so the caller tracks which page
        // comes next.
        mModel.getCommentSends(page)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<CommentResult>(mRootView.getActivity(), null, true) {
                    @Override
                    public void onNext(CommentResult result) {
                        super.onNext(result);
                        mRootView.showComment(result);
                    }
                });
    }

    @Override
    public CommentModel createModel() {
        return new MyCommentReplysModel();
    }
}
