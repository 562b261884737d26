/*
 * Presents one flight's detail and lets the user follow or unfollow it. loadFlightDetail fetches
 * the FlightBean for a flight number, date and airport pair and hands it to showAttendResult.
 * attendFlight and cancelAttendFlight send a bean back to the model and report the new follow
 * state to the view as 1 or 0. All three requests are tied to the view's lifecycle and use its
 * progress dialog.
 */
package com.lantavo.mvp.presenter;

import com.lantavo.arms.base.subscriber.ProgressSubscriber;
import com.lantavo.arms.utils.RxUtils;
import com.lantavo.arms.mvp.BasePresenter;
import com.lantavo.mvp.model.FlightDetailModel;
import com.lantavo.mvp.model.bean.FlightBean;

import app.contract.FlightDetailModel2;
import app.contract.FlightDetailView;

public class FlightDetailPresenter extends BasePresenter<FlightDetailModel2, FlightDetailView> {

    public FlightDetailPresenter(FlightDetailView rootView) {
        super(rootView);
    }

    /**
     * Adds nothing to the base teardown; it only delegates.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public FlightDetailModel2 createModel() {
        return new FlightDetailModel();
    }

    public void loadFlightDetail(String flightNo, String departDate, String deptIataCode, String arrIataCode) {
        mModel.getDetail(flightNo, departDate, deptIataCode, arrIataCode).compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<FlightBean>(mRootView.getActivity(), mRootView.getProgressDialog()) {
                    @Override
                    public void onNext(FlightBean flightBean) {
                        super.onNext(flightBean);
                        mRootView.showAttendResult(flightBean);
                    }
                });
    }

    /**
     * The identity string goes to the model together with the bean; the presenter does not read
     * it.
     */
    public void attendFlight(FlightBean flightBean, String identity) {
        mModel.attendFlight(flightBean, identity).compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<Object>(mRootView.getActivity(), mRootView.getProgressDialog()) {
                    @Override
                    public void onNext(Object t) {
                        super.onNext(t);
                        // The state is set to 1 on any successful emission; the payload itself is
                        // not read.
                        mRootView.showAttendState(1);
                    }
                });
    }

    public void cancelAttendFlight(FlightBean flightBean) {
        mModel.cancelAttendFlight(flightBean).compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<Object>(mRootView.getActivity(), mRootView.getProgressDialog()) {
                    @Override
                    public void onNext(Object t) {
                        super.onNext(t);
                        // Reports state 0 but does not modify the bean. The list presenter, by
                        // contrast, also sets the bean's focus flag.
                        mRootView.showAttendState(0);
                    }
                });
    }
}
