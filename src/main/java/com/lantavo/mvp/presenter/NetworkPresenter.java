/*
 * Pairs an EmptyView2 with a NetworkModel and declares no request methods of its own; its
 * onDestroy only defers to BasePresenter.
 */
package com.lantavo.mvp.presenter;

import com.lantavo.arms.mvp.BasePresenter;
import com.lantavo.mvp.model.NetworkModel;

import app.contract.ServiceModel;
import app.contract.EmptyView2;

public class NetworkPresenter extends BasePresenter<ServiceModel, EmptyView2> {
    public NetworkPresenter(EmptyView2 rootView) {
        super(rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public ServiceModel createModel() {
        return new NetworkModel();
    }
}
