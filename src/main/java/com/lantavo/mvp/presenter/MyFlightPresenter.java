/*
 * Cancels the user's attendance on a flight through a MyFlightModel, which createModel supplies,
 * and then hands the same FlightBean back to the view's showFlight. The request is composed with
 * RxUtils.bindToLifecycle(mRootView). It is subscribed with a ProgressSubscriber built from the
 * view's activity and progress dialog.
 */
package com.lantavo.mvp.presenter;

import com.lantavo.arms.base.subscriber.ProgressSubscriber;
import com.lantavo.arms.utils.RxUtils;
import com.lantavo.arms.mvp.BasePresenter;
import com.lantavo.mvp.model.MyFlightModel;
import com.lantavo.mvp.model.bean.FlightBean;

import app.contract.FlightModel2;
import app.contract.FlightView;

public class MyFlightPresenter extends BasePresenter<FlightModel2, FlightView> {

    public MyFlightPresenter(FlightView rootView) {
        super(rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public FlightModel2 createModel() {
        return new MyFlightModel();
    }

    public void cancelFlight(FlightBean flight) {
        // The view is told only in onNext, and it receives the flight object the caller passed in;
        // the emitted value itself is ignored.
        mModel.cancelAttendFlight(flight)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<Object>(mRootView.getActivity(), mRootView.getProgressDialog(), true) {
                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        mRootView.showFlight(flight);
                    }
                });
    }
}
