/*
 * Loads a limousine itinerary's detail and submits a driver evaluation, connecting
 * ItineraryStateModel to a LimousineView. Each request is composed with RxUtils.bindToLifecycle on
 * the view. Each is then subscribed with a ProgressSubscriber built from the view's activity and
 * progress dialog. A successful reply is passed back to the view.
 */
package com.lantavo.mvp.presenter;

import com.lantavo.arms.base.subscriber.ProgressSubscriber;
import com.lantavo.arms.utils.RxUtils;
import com.lantavo.arms.mvp.BasePresenter;
import com.lantavo.mvp.model.ItineraryStateModel;
import com.lantavo.mvp.model.result.LimousineResult;

import app.contract.LimousineModel;
import app.contract.LimousineView;

/**
 * 行程状态
 */
public class ItineraryStatePresenter extends BasePresenter<LimousineModel, LimousineView> {

    public ItineraryStatePresenter(LimousineView rootView) {
        super(rootView);
    }

    @Override
    public LimousineModel createModel() {
        return new ItineraryStateModel();
    }

    public void fetchLimousineDetail() {
        mModel.getLimousineDetail()
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<LimousineResult>(mRootView.getActivity(), mRootView.getProgressDialog()) {
                    @Override
                    public void onNext(LimousineResult result) {
                        super.onNext(result);
                        // The LimousineResult goes to showLimousine unchanged, with no checks in
                        // the presenter.
                        mRootView.showLimousine(result);
                    }
                });
    }

    public void submitEvaluate(String orderDriverId, String score) {
        mModel.makeEvaluate(orderDriverId, score)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<Object>(mRootView.getActivity(), mRootView.getProgressDialog(), true) {
                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        // The evaluation reply is ignored; after a success the view is asked to
                        // refresh instead.
                        mRootView.onRefresh();
                    }
                });
    }
}
