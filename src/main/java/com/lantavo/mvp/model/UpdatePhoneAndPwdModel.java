/*
 * Backs a two-step change of phone or password. getUpdatePhoneAndPwdGetCode asks the server for a
 * verification code for an updateType. updatePhoneAndPwdCheck then sends the same updateType with
 * that code and the password, and its reply is parsed into UpdatePhoneAndPwdCheckResult.
 */
package com.lantavo.mvp.model;

import com.lantavo.app.api.ApiRequestFactory;
import com.lantavo.arms.mvp.BaseModel;
import com.lantavo.mvp.model.result.UpdatePhoneAndPwdCheckResult;

import app.contract.PhonePwdModel;

import io.reactivex.Observable;

public class UpdatePhoneAndPwdModel extends BaseModel implements PhonePwdModel {

    @Override
    public Observable<Object> getUpdatePhoneAndPwdGetCode(String updateType) {
        // The reply is left as an untyped Object, because the code itself reaches the user outside
        // this response.
        return ApiRequestFactory
                .create("/VirtualCard-v8/user/updatePhoneAndPwdGetCode")
                .addParam("updateType", updateType)
                .execute(Object.class);
    }

    @Override
    public Observable<UpdatePhoneAndPwdCheckResult> updatePhoneAndPwdCheck(String updateType, String
            verificationCode, String password) {
        // The verificationCode argument is sent under the shorter parameter name code.
        return ApiRequestFactory
                .create("/VirtualCard-v8/user/updatePhoneAndPwdCheck")
                .addParam("updateType", updateType)
                .addParam("code", verificationCode)
                .addParam("password", password)
                .execute(UpdatePhoneAndPwdCheckResult.class);
    }

}
