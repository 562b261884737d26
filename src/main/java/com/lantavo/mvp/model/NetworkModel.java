/*
 * Makes no requests of its own: it only ties BaseModel to the ServiceModel contract, and onDestroy
 * just delegates upward.
 */
package com.lantavo.mvp.model;

import com.lantavo.arms.mvp.BaseModel;

import app.contract.ServiceModel;

public class NetworkModel extends BaseModel implements ServiceModel {

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
