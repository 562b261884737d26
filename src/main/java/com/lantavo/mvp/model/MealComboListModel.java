/*
 * Fetches the meal combo list for one code and returns it as an Observable of MealComboListResult;
 * onDestroy only delegates to BaseModel.
 */
package com.lantavo.mvp.model;

import com.lantavo.app.api.ApiRequestFactory;
import com.lantavo.arms.mvp.BaseModel;
import com.lantavo.mvp.model.result.MealComboListResult;

import app.contract.MealComboModel;

import io.reactivex.Observable;

public class MealComboListModel extends BaseModel implements MealComboModel {

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public Observable<MealComboListResult> getData(String code) {
        return ApiRequestFactory.create("/VirtualCard-v7/lounge/combosetList")
                .addParam("code", code)
                .execute(MealComboListResult.class);
    }
}
