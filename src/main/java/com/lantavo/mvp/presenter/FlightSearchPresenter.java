/*
 * Wires the flight-search screen to its model. It issues no requests of its own, and its onDestroy
 * only delegates to the base class.
 */
package com.lantavo.mvp.presenter;

import com.lantavo.arms.mvp.BasePresenter;
import com.lantavo.mvp.model.FlightSearchModel;

import app.contract.StubModel;
import app.contract.PlaceholderView2;

public class FlightSearchPresenter extends BasePresenter<StubModel, PlaceholderView2> {


    public FlightSearchPresenter(PlaceholderView2 rootView) {
        super(rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public StubModel createModel() {
        return new FlightSearchModel();
    }
}
