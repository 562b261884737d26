/*
 * Fetches the point recharge cards for a PointRechargeView. createModel builds a
 * PointRechargeModel, and loadCardList subscribes to its getCardList stream, bound to the view's
 * lifecycle, through a ProgressSubscriber given the view's activity and progress dialog.
 */
package com.lantavo.mvp.presenter;

import com.lantavo.arms.base.subscriber.ProgressSubscriber;
import com.lantavo.arms.utils.RxUtils;
import com.lantavo.arms.mvp.BasePresenter;
import com.lantavo.mvp.model.PointRechargeModel;
import com.lantavo.mvp.model.result.PointRechargeCardResult;

import app.contract.PointRechargeModel2;
import app.contract.PointRechargeView;

/**
 * 积分充值
 */

public class PointRechargePresenter extends BasePresenter<PointRechargeModel2, PointRechargeView> {
    public PointRechargePresenter(PointRechargeView rootView) {
        super(rootView);
    }

    @Override
    public PointRechargeModel2 createModel() {
        return new PointRechargeModel();
    }

    public void loadCardList(){
        mModel.getCardList().compose(RxUtils.bindToLifecycle(mRootView)).subscribe(new ProgressSubscriber<PointRechargeCardResult>(mRootView.getActivity(),mRootView.getProgressDialog()) {
            @Override
            public void onNext(PointRechargeCardResult result) {
                super.onNext(result);
                // Each emitted result goes to the view unchanged, after the superclass handling in
                // super.onNext has run.
                mRootView.showRechargeCards(result);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
