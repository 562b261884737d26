/*
 * Fetches a popular list for a pageType from the DiscoveryPopularListModel and hands only its
 * entries to the view's showPopular.
 */
package com.lantavo.mvp.presenter;

import com.lantavo.arms.base.subscriber.ProgressSubscriber;
import com.lantavo.arms.utils.RxUtils;
import com.lantavo.arms.mvp.BasePresenter;
import com.lantavo.mvp.model.DiscoveryPopularListModel;
import com.lantavo.mvp.model.result.SharePopularListResult;

import app.contract.SharePopularModel;
import app.contract.SharePopularView;

public class DiscoveryPopularListPresenter extends BasePresenter<SharePopularModel, SharePopularView> {

    public DiscoveryPopularListPresenter(SharePopularView sharePopularView) {
        super(sharePopularView);
    }

    public void loadPopularList(int pageType) {
        // pageType is sent as a string; 3 becomes "3".
        mModel.getPopularList(pageType+"")
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<SharePopularListResult>(mRootView.getActivity(), mRootView.getProgressDialog(), true) {
                    @Override
                    public void onNext(SharePopularListResult sharePopularListResult) {
                        super.onNext(sharePopularListResult);
                        // Only the list is forwarded, with no null or size check, so an empty
                        // result reaches showPopular unchanged.
                        mRootView.showPopular(sharePopularListResult.getList());

                    }
                });

    }

    @Override
    public SharePopularModel createModel() {
        return new DiscoveryPopularListModel();
    }
}
