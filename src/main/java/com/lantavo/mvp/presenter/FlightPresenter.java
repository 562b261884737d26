/*
 * Pages through the user's followed flights and removes flights from that list. loadFlightList
 * keeps the current subscriber and the next page number as fields. A new load therefore cancels
 * the previous subscriber, and each page that arrives advances the counter. cancelAttendFlight is
 * independent and hands the cancelled bean back to the view.
 */
package com.lantavo.mvp.presenter;

import com.lantavo.arms.base.subscriber.ProgressSubscriber;
import com.lantavo.arms.http.exception.ApiException;
import com.lantavo.arms.utils.RxUtils;
import com.lantavo.arms.mvp.BasePresenter;
import com.lantavo.mvp.model.FlightModel;
import com.lantavo.mvp.model.bean.FlightBean;
import com.lantavo.mvp.model.result.MyFlightResult;

import app.contract.FlightAttendModel;
import app.contract.FlightAttendView;

public class FlightPresenter extends BasePresenter<FlightAttendModel, FlightAttendView> {

    /**
     * Kept so that the next loadFlightList can cancel it before starting another request.
     */
    ProgressSubscriber<MyFlightResult> listSubscriber;
    /**
     * The page to request next. It is set to 1 on refresh and incremented after each page that
     * arrives.
     */
    int pageIndex = 0;

    public FlightPresenter(FlightAttendView rootView) {
        super(rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public FlightAttendModel createModel() {
        return new FlightModel();
    }

    public void loadFlightList(int type, boolean isRefresh, boolean showProgress) {
        if (listSubscriber != null) {
            listSubscriber.cancel();
        }

        // The dialog is passed only when showProgress is true, and isRefresh is captured for
        // showFlightPage. pageIndex is read again only in onNext, after the request has been sent
        // with the value chosen below.
        listSubscriber = new ProgressSubscriber<MyFlightResult>(mContext, showProgress ? mRootView.getProgressDialog() : null) {
            @Override
            public void onNext(MyFlightResult o) {
                super.onNext(o);
                mRootView.showFlightPage(o.getList(), isRefresh);
                pageIndex++;
            }

            @Override
            public void onComplete() {
                super.onComplete();
                mRootView.hideLoading();
            }

            @Override
            public void onError(ApiException ex) {
                super.onError(ex);
                mRootView.hideLoading();
            }
        };
        // Example: a refresh requests page 1 and, on success, leaves pageIndex at 2, so the next
        // non-refresh call asks for page 2. A non-refresh call made before any refresh requests
        // page 0.
        if (isRefresh) {
            pageIndex = 1;
        }

        mModel.getList(type, pageIndex).compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(listSubscriber);

    }

    public void cancelAttendFlight(FlightBean flightBean) {
        mModel.cancelAttendFlight(flightBean).compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<Object>(mRootView.getActivity(), mRootView.getProgressDialog(), true) {
                    @Override
                    public void onNext(Object t) {
                        super.onNext(t);
                        mRootView.showAttendFlight(flightBean);
                    }
                });
    }
}
