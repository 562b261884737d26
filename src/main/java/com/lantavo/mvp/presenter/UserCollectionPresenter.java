/*
 * Loads the user's collection counts through the model from createModel and passes the
 * CollectCountResult to showCollectCount.
 */
package com.lantavo.mvp.presenter;

import app.contract.CollectCountModel;
import app.contract.CollectCountView;
import com.lantavo.arms.base.subscriber.ProgressSubscriber;
import com.lantavo.arms.utils.RxUtils;
import com.lantavo.arms.mvp.BasePresenter;
import com.lantavo.mvp.model.UserCollectionModel;
import com.lantavo.mvp.model.result.CollectCountResult;

public class UserCollectionPresenter extends BasePresenter<CollectCountModel, CollectCountView> {


    public UserCollectionPresenter(CollectCountView rootView) {
        super(rootView);
    }

    @Override
    public CollectCountModel createModel() {
        return new UserCollectionModel();
    }

    /**
     * 获取收藏数量
     */
    public void loadCollectCount(boolean isShow) {
        // isShow decides whether the view's progress dialog or null is given to
        // ProgressSubscriber. The result is forwarded without checks, and errors are left to
        // ProgressSubscriber.
        mModel.getCollectCount().compose(RxUtils.bindToLifecycle(mRootView)).subscribe(new ProgressSubscriber<CollectCountResult>(mRootView.getActivity(), isShow ? mRootView.getProgressDialog() : null) {
            @Override
            public void onNext(CollectCountResult result) {
                super.onNext(result);
                mRootView.showCollectCount(result);
            }

        });
    }
}
