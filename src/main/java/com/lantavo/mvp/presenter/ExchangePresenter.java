/*
 * Exchanges an equity ticket through the ExchangeModel and reports the outcome to a BooleanView as
 * one flag: setState(true) after the exchange emits a value and setState(false) after an error.
 */
package com.lantavo.mvp.presenter;

import com.lantavo.arms.base.subscriber.ProgressSubscriber;
import com.lantavo.arms.utils.RxUtils;
import com.lantavo.arms.http.exception.ApiException;
import com.lantavo.arms.mvp.BasePresenter;
import com.lantavo.mvp.model.ExchangeModel;

import app.contract.BooleanView;
import app.contract.EquityExchangeModel;

public class ExchangePresenter extends BasePresenter<EquityExchangeModel, BooleanView> {
    public ExchangePresenter(BooleanView booleanView) {
        super(booleanView);
    }

    @Override
    public EquityExchangeModel createModel() {
        return new ExchangeModel();
    }

    public void exchangeEquity(String ticketNo) {
        mModel.equityExchange(ticketNo)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<Object>(mRootView.getActivity(), mRootView.getProgressDialog(),true) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        // The false state is set after the base error handling has run.
                        mRootView.setState(false);
                    }

                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        // The emitted object is ignored, so any emission counts as a successful
                        // exchange.
                        mRootView.setState(true);
                    }
                });
    }

}
