/*
 * Fetches traffic information for a coupon code and hands the AirportListBean to the view's
 * showTrafficList.
 */
package com.lantavo.mvp.presenter;

import app.contract.AirportTrafficModel;
import app.contract.AirportTrafficView;
import com.lantavo.arms.base.subscriber.ProgressSubscriber;
import com.lantavo.arms.utils.RxUtils;
import com.lantavo.arms.mvp.BasePresenter;
import com.lantavo.mvp.model.UserCouponChooseAirportModel;
import com.lantavo.mvp.model.bean.AirportListBean;

public class UserCouponChooseAirportPresenter extends BasePresenter<AirportTrafficModel, AirportTrafficView> {

    public UserCouponChooseAirportPresenter(AirportTrafficView rootView) {
        super(rootView);
    }

    @Override
    public AirportTrafficModel createModel() {
        return new UserCouponChooseAirportModel();
    }

    /**
     * 获取交通信息
     */
    public void loadTrafficList(String couponCode) {
        // couponCode is the only input. The result is forwarded without checks, and because
        // onError is not overridden, failures never reach showTrafficList.
        mModel.getTraffListByCode(couponCode).compose(RxUtils.bindToLifecycle(mRootView)).subscribe(new ProgressSubscriber<AirportListBean>(mRootView.getActivity(), mRootView.getProgressDialog(), true) {
            @Override
            public void onNext(AirportListBean result) {
                super.onNext(result);
                mRootView.showTrafficList(result);

            }

        });


    }

}
