/*
 * Lists flights that match a search and toggles the followed state of single entries.
 * loadFlightList forwards the whole MyFlightResult to the view. attendFlight and
 * cancelAttendFlight change the focus flag on the caller's own bean object after the server
 * accepts the change. They then ask the view to redraw just that item.
 */
package com.lantavo.mvp.presenter;

import com.lantavo.arms.base.subscriber.ProgressSubscriber;
import com.lantavo.arms.rx.subscriber.SimpleSubscriber;
import com.lantavo.arms.utils.RxUtils;
import com.lantavo.arms.http.exception.ApiException;
import com.lantavo.arms.mvp.BasePresenter;
import com.lantavo.mvp.model.FlightListModel;
import com.lantavo.mvp.model.bean.FlightBean;
import com.lantavo.mvp.model.result.MyFlightResult;

import app.contract.FlightListModel2;
import app.contract.FlightListView;

public class FlightListPresenter extends BasePresenter<FlightListModel2, FlightListView> {


    public FlightListPresenter(FlightListView rootView) {
        super(rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public FlightListModel2 createModel() {
        return new FlightListModel();
    }

    public void loadFlightList(String flightNo, String departDate, String deptIataCode, String arrIataCode) {
        mModel.getFlightList(flightNo, departDate, deptIataCode, arrIataCode).compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<MyFlightResult>(mRootView.getActivity(), mRootView.getProgressDialog()) {
                    @Override
                    public void onNext(MyFlightResult result) {
                        super.onNext(result);
                        mRootView.showFlightListResult(result);
                    }
                });
    }

    /**
     * With showProgress true, the request is bound to the view's lifecycle and shows the dialog.
     * On success it sets the bean's focus flag to 1 and redraws the item. With showProgress false,
     * the request runs without lifecycle binding or dialog. The result is ignored, the empty
     * onError discards failures, and neither the bean nor the view changes.
     */
    public void attendFlight(FlightBean bean, String identity, boolean showProgress) {
        if (showProgress) {
            mModel.attendFlight(bean, identity).compose(RxUtils.bindToLifecycle(mRootView))
                    .subscribe(new ProgressSubscriber<Object>(mRootView.getActivity(), mRootView.getProgressDialog(), true) {
                        @Override
                        public void onNext(Object t) {
                            super.onNext(t);
                            bean.setFocusd(1);
                            mRootView.showFlightItem(bean);
                        }
                    });
        } else {
            mModel.attendFlight(bean, identity)
                    .subscribe(new SimpleSubscriber<Object>() {
                        @Override
                        public void onNext(Object t) {
                            super.onNext(t);
                        }

                        @Override
                        public void onError(ApiException ex) {

                        }
                    });
        }
    }

    public void cancelAttendFlight(FlightBean bean) {
        mModel.cancelAttendFlight(bean).compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<Object>(mRootView.getActivity(), mRootView.getProgressDialog(), true) {
                    @Override
                    public void onNext(Object t) {
                        super.onNext(t);
                        // Resets the bean's focus flag to 0, the opposite of attendFlight's 1, and
                        // then redraws that item.
                        bean.setFocusd(0);
                        mRootView.showFlightItem(bean);
                    }
                });
    }
}
