/*
 * Fetches a binding tip for the main screen and shows it only when the result carries an action
 * tip. The request is tied to the view's lifecycle and uses a ProgressSubscriber built from the
 * activity alone.
 */
package com.lantavo.mvp.presenter;

import com.lantavo.arms.base.subscriber.ProgressSubscriber;
import com.lantavo.arms.utils.RxUtils;
import com.lantavo.arms.mvp.BasePresenter;
import com.lantavo.mvp.model.MainModel;
import com.lantavo.mvp.model.result.BindTipResult;

import app.contract.BindTipModel;
import app.contract.BindTipView;

public class MainPresenter extends BasePresenter<BindTipModel, BindTipView> {

    public MainPresenter(BindTipView rootView) {
        super(rootView);
    }

    public void loadBindTip() {
        mModel.bindTip()
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<BindTipResult>(mRootView.getActivity()) {

                    @Override
                    public void onNext(BindTipResult bindTipResult) {
                        super.onNext(bindTipResult);
                        // A result without an action tip produces no view call at all, so the view
                        // keeps whatever it showed before.
                        if (bindTipResult.getActionTip() != null) {
                            mRootView.showBindTip(bindTipResult);
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public BindTipModel createModel() {
        return new MainModel();
    }
}
