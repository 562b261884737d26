/*
 * Sends a like for a shared article through the model from createModel and calls the view's
 * onComplete when the server answers with a result. Errors are left to ProgressSubscriber.
 */
package com.lantavo.mvp.presenter;

import app.contract.CompletableView;
import app.contract.ShareZanModel;
import com.lantavo.arms.base.subscriber.ProgressSubscriber;
import com.lantavo.arms.http.exception.ApiException;
import com.lantavo.arms.mvp.BasePresenter;
import com.lantavo.mvp.model.ShareViewModel;

public class ShareViewPresenter extends BasePresenter<ShareZanModel, CompletableView> {

    public ShareViewPresenter(CompletableView rootView) {
        super(rootView);
    }

    @Override
    public ShareZanModel createModel() {
        return new ShareViewModel();
    }

    /**
     * 分享点赞
     */
    public void shareZan(String articleId) {
        // This subscription is not composed with RxUtils.bindToLifecycle, unlike the others in
        // these presenters, and it passes null where a progress dialog goes.
        mModel.shareZan(articleId).subscribe(new ProgressSubscriber<Object>(mRootView.getActivity(), null, true) {
            @Override
            public void onNext(Object result) {
                super.onNext(result);
                mRootView.onComplete();
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
            }

        });
    }
}
