/*
 * Fetches common links from the CommonLinkModel and passes the result to the view's
 * showCommonLink, with the view's progress dialog given to the subscriber.
 */
package com.lantavo.mvp.presenter;

import com.lantavo.arms.base.subscriber.ProgressSubscriber;
import com.lantavo.arms.http.exception.ApiException;
import com.lantavo.arms.mvp.BasePresenter;
import com.lantavo.mvp.model.CommonLinkModel;
import com.lantavo.mvp.model.result.CommonLinkResult;

import app.contract.CommonLinkModel2;
import app.contract.CommonLinkView;

public class CommonLinkPresenter extends BasePresenter<CommonLinkModel2, CommonLinkView> {
    public CommonLinkPresenter(CommonLinkView commonLinkView) {
        super(commonLinkView);
    }


    public void loadCommonLink() {
        // Unlike most presenters in this package, this request is not composed with
        // RxUtils.bindToLifecycle.
        mModel.getCommonLink()
                .subscribe(new ProgressSubscriber<CommonLinkResult>(mRootView.getActivity(), mRootView.getProgressDialog(), true) {

                    // The override only delegates to ProgressSubscriber, so failures get the base
                    // handling and the view receives no call of its own.
                    @Override
                    public void onError(ApiException apiException) {
                        super.onError(apiException);
                    }

                    @Override
                    public void onNext(CommonLinkResult commonLinkResult) {
                        super.onNext(commonLinkResult);
                        mRootView.showCommonLink(commonLinkResult);
                    }
                });
    }

    @Override
    public CommonLinkModel2 createModel() {
        return new CommonLinkModel();
    }
}
