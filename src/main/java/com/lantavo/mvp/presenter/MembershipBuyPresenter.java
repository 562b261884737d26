/*
 * Loads membership purchase data on each call and shows it through the MembershipView. The request
 * uses the view's progress dialog and is tied to the view's lifecycle.
 */
package com.lantavo.mvp.presenter;

import com.lantavo.arms.base.subscriber.ProgressSubscriber;
import com.lantavo.arms.utils.RxUtils;
import com.lantavo.arms.mvp.BasePresenter;
import com.lantavo.mvp.model.MembershipBuyModel;
import com.lantavo.mvp.model.result.MembershipBuyResult;

import app.contract.MembershipModel;
import app.contract.MembershipView;

public class MembershipBuyPresenter extends BasePresenter<MembershipModel, MembershipView> {
    public MembershipBuyPresenter(MembershipView rootView) {
        super(rootView);
    }

    @Override
    public void onDestroy() {
        // Only defers to BasePresenter; nothing presenter-specific is released here.
        super.onDestroy();
    }

    @Override
    public MembershipModel createModel() {
        return new MembershipBuyModel();
    }

    public void loadMembership() {
        // No arguments are sent, so which membership data comes back is decided entirely by the
        // model.
        mModel.getMembership()
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<MembershipBuyResult>(mRootView.getActivity(), mRootView.getProgressDialog()) {
                    @Override
                    public void onNext(MembershipBuyResult buyResult) {
                        super.onNext(buyResult);
                        // The result reaches showMembership unchanged.
                        mRootView.showMembership(buyResult);
                    }
                });
    }
}
