/*
 * Pairs VipcarPassengerModel with a MarkerView and defines no requests of its own; onDestroy only
 * delegates to BasePresenter.
 */
package com.lantavo.mvp.presenter;

import com.lantavo.arms.mvp.BasePresenter;
import com.lantavo.mvp.model.VipcarPassengerModel;

import app.contract.MarkerView;
import app.contract.ServiceModel2;

public class VipcarPassengerPresenter extends BasePresenter<ServiceModel2, MarkerView> {


    public VipcarPassengerPresenter(MarkerView rootView) {
        super(rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public ServiceModel2 createModel() {
        return new VipcarPassengerModel();
    }
}
