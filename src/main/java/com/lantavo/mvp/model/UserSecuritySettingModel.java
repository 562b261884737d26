/*
 * Supplies the security settings screen with the payment password status and the user's linked
 * accounts.
 */
package com.lantavo.mvp.model;

import com.lantavo.app.api.ApiRequestFactory;
import com.lantavo.arms.mvp.BaseModel;
import com.lantavo.mvp.model.result.PayPwdInfoResult;
import com.lantavo.mvp.model.result.UidAccountsResult;

import app.contract.PayPwdInfoModel;

import io.reactivex.Observable;

public class UserSecuritySettingModel extends BaseModel implements PayPwdInfoModel {

    @Override
    public Observable<PayPwdInfoResult> getPayPwdInfo() {
        // This is the same endpoint and result type that UserSetPayModel.getPayPwdInfo uses.
        return ApiRequestFactory.create("/VirtualCard-v5/userAccount/payPwdInfo")
                .execute(PayPwdInfoResult.class);
    }

    public Observable<UidAccountsResult> getUidAccounts() {
        return ApiRequestFactory.create("/VirtualCard-v8/user/uidAccounts")
                .execute(UidAccountsResult.class);
    }
}
