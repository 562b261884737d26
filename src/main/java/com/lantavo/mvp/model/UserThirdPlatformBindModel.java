/*
 * Links and unlinks a user account by calling the userBindByUid and unBindUid endpoints. The
 * account is identified by type, uid and unionId. Each method builds a request with
 * ApiRequestFactory, adds string parameters and hands back the Observable for the caller to
 * subscribe to.
 */
package com.lantavo.mvp.model;

import app.contract.ShellModel;
import com.lantavo.app.api.ApiRequestFactory;
import com.lantavo.arms.mvp.BaseModel;

import io.reactivex.Observable;

public class UserThirdPlatformBindModel extends BaseModel implements ShellModel {

    /**
     * Unbinding sends only the identifying triple and no profile fields.
     */
    public Observable<Object> unBindUid(String type, String uid, String unionId) {
        return ApiRequestFactory.create("/VirtualCard-v5/user/unBindUid")
                .addParam("type",type)
                .addParam("uid",uid)
                .addParam("unionId",unionId)
                .execute(Object.class);
    }

    /**
     * Binding sends the same triple as unBindUid, plus username and headImg.
     */
    public Observable<Object> userBindByUid(String type, String uid, String unionId, String username, String headImg) {
        return ApiRequestFactory.create("/VirtualCard-v5/user/userBindByUid")
                .addParam("type",type)
                .addParam("uid",uid)
                .addParam("unionId",unionId)
                .addParam("username",username)
                .addParam("headImg",headImg)
                .execute(Object.class);
    }
}
