/*
 * Loads the membership purchase data with a request that takes no parameters, returned as an
 * Observable of MembershipBuyResult; onDestroy adds nothing to BaseModel's.
 */
package com.lantavo.mvp.model;

import com.lantavo.app.api.ApiRequestFactory;
import com.lantavo.arms.mvp.BaseModel;
import com.lantavo.mvp.model.result.MembershipBuyResult;

import app.contract.MembershipModel;

import io.reactivex.Observable;

public class MembershipBuyModel extends BaseModel implements MembershipModel {

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public Observable<MembershipBuyResult> getMembership() {
        return ApiRequestFactory.create("/VirtualCard-v7/membership/buyIndex")
                .execute(MembershipBuyResult.class);
    }
}
