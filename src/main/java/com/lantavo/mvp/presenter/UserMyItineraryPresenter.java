/*
 * Loads the user's itinerary list through the model and shows either the schedules or an empty
 * state. The view's progress dialog is passed to the subscriber, and the request is bound to the
 * view's lifecycle.
 */
package com.lantavo.mvp.presenter;

import com.lantavo.arms.base.subscriber.ProgressSubscriber;
import com.lantavo.arms.utils.RxUtils;
import com.lantavo.arms.mvp.BasePresenter;
import com.lantavo.mvp.model.UserMyItineraryModel;
import com.lantavo.mvp.model.result.ScheduleMyListResult;

import app.contract.ScheduleModel;
import app.contract.ScheduleView;

public class UserMyItineraryPresenter extends BasePresenter<ScheduleModel, ScheduleView> {


    public UserMyItineraryPresenter(ScheduleView rootView) {
        super(rootView);
    }

    @Override
    public ScheduleModel createModel() {
        return new UserMyItineraryModel();
    }

    public void requestMyList(String history) {
        // The history string is passed unchanged to getMyList.
        mModel.getMyList(history)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<ScheduleMyListResult>(mRootView.getActivity(), mRootView.getProgressDialog()) {

                    @Override
                    public void onNext(ScheduleMyListResult listResult) {
                        super.onNext(listResult);
                        // A null list and an empty list both lead to showEmpty, so showSchedules
                        // only ever receives a non-empty list.
                        if (listResult.getList() != null && listResult.getList().size() > 0)
                            mRootView.showSchedules(listResult.getList());
                        else
                            mRootView.showEmpty();
                    }

                });
    }
}
