/*
 * Fetches the discovery list from the DiscoveryListModel, passes the view's progress dialog to the
 * subscriber, composes the request with RxUtils.bindToLifecycle, and gives the view only the list
 * inside the result.
 */
package com.lantavo.mvp.presenter;

import com.lantavo.arms.base.subscriber.ProgressSubscriber;
import com.lantavo.arms.utils.RxUtils;
import com.lantavo.arms.mvp.BasePresenter;
import com.lantavo.mvp.model.DiscoveryListModel;
import com.lantavo.mvp.model.result.DiscoveryListResult;

import app.contract.DiscoveryListView;
import app.contract.DiscoveryModel2;

public class DiscoveryListPresenter extends BasePresenter<DiscoveryModel2, DiscoveryListView> {
    public DiscoveryListPresenter(DiscoveryListView discoveryView) {
        super(discoveryView);
    }

    public void loadDiscoveryList() {
        mModel.getDiscoveryList()
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<DiscoveryListResult>(mRootView.getActivity(), mRootView.getProgressDialog(), true) {
                    @Override
                    public void onNext(DiscoveryListResult discoveryListResult) {
                        super.onNext(discoveryListResult);
                        // Only getList() is passed, with no null or size check, so the view gets
                        // the list exactly as it arrives, even when it is empty.
                        mRootView.showDiscoveryList(discoveryListResult.getList());
                    }
                });

    }

    @Override
    public DiscoveryModel2 createModel() {
        return new DiscoveryListModel();
    }

}
