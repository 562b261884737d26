/*
 * Declares no requests of its own, and its only override defers teardown to BaseModel.
 */
package com.lantavo.mvp.model;

import app.contract.ServiceModel2;
import com.lantavo.arms.mvp.BaseModel;

public class VipcarPassengerModel extends BaseModel implements ServiceModel2 {

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
