/*
 * Loads the restaurant list for an airport id and coupon code and passes it to showAirportList,
 * but only when the reply state matches "11".
 */
package com.lantavo.mvp.presenter;

import app.contract.AirportListView;
import app.contract.ResListByAirportModel;
import com.lantavo.arms.base.subscriber.ProgressSubscriber;
import com.lantavo.arms.utils.RxUtils;
import com.lantavo.arms.mvp.BasePresenter;
import com.lantavo.mvp.model.UserCouponChooseRestaurantModel;
import com.lantavo.mvp.model.result.ResListByAirportResult;

public class UserCouponChooseRestaurantPresenter extends BasePresenter<ResListByAirportModel, AirportListView> {

    public UserCouponChooseRestaurantPresenter(AirportListView rootView) {
        super(rootView);
    }

    @Override
    public ResListByAirportModel createModel() {
        return new UserCouponChooseRestaurantModel();
    }

    /**
     * 获取机场下的餐厅列表
     */
    public void loadRestaurants(String airportId, String couponCode) {
        mModel.getResListByAirport(airportId, couponCode).compose(RxUtils.bindToLifecycle(mRootView)).subscribe(new ProgressSubscriber<ResListByAirportResult>(mRootView.getActivity(), mRootView.getProgressDialog(), true) {
            @Override
            public void onNext(ResListByAirportResult result) {
                super.onNext(result);
                // Any state other than "11" is dropped with no callback. getState is called
                // directly on result, so a null result or null state throws NullPointerException
                // here.
                if (result.getState().equals("11")) {
                    mRootView.showAirportList(result);
                }

            }

        });
    }
}
