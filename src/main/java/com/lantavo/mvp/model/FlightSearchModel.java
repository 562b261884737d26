/*
 * A model with no requests of its own; it only passes onDestroy up to BaseModel.
 */
package com.lantavo.mvp.model;

import com.lantavo.arms.mvp.BaseModel;

import app.contract.StubModel;

public class FlightSearchModel extends BaseModel implements StubModel {

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
