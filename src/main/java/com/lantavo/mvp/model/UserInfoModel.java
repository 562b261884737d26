/*
 * Reads and edits the user's profile. It fetches the profile as a raw String, uploads an avatar as
 * multipart, and saves profile fields from a UserInfo bean. It also renames the user and queries
 * which items may be changed and whether a rename is allowed. Each method builds a separate
 * request through ApiRequestFactory.
 */
package com.lantavo.mvp.model;

import com.lantavo.app.api.ApiRequestFactory;
import com.lantavo.arms.http.request.BaseBodyRequest;
import com.lantavo.arms.http.request.RxRequest;
import com.lantavo.arms.mvp.BaseModel;
import com.lantavo.mvp.model.bean.UserInfo;
import com.lantavo.mvp.model.result.UpdateItemResult;

import app.contract.UserInfoModel2;

import io.reactivex.Observable;

import java.io.File;
import java.util.List;

public class UserInfoModel extends BaseModel implements UserInfoModel2 {

    @Override
    public Observable<String> getUserInfo() {
        // The profile comes back unparsed as a String, so callers must convert it themselves.
        return ApiRequestFactory.create("/VirtualCard-v6/user/getUserInfo")
                .execute(String.class);
    }

    @Override
    public Observable<Object> saveHeadImg(List<File> files) {
        // The avatar upload uses the same pattern as feedback: cast to BaseBodyRequest, set the
        // PART upload type, then execute through RxRequest.
        BaseBodyRequest request = (BaseBodyRequest) ApiRequestFactory.create("/VirtualCard-v6/user/saveHeadImg")
                .addFileParams("image", files, null);
        request.setUploadType(BaseBodyRequest.UploadType.PART);
        return ((RxRequest) request).execute(Object.class);
    }

    @Override
    public Observable<Object> updateUserInfo(UserInfo userInfoBean) {
        // userInfoBean must not be null, because eight getters are called on it to build the
        // parameters.
        return ApiRequestFactory.create("/VirtualCard-v6/user/updateUserInfo")
                .addParam("username", userInfoBean.getUsername())
                .addParam("sex", userInfoBean.getSex())
                .addParam("birthday", userInfoBean.getBirthday())
                .addParam("email", userInfoBean.getEmail())
                .addParam("address", userInfoBean.getAddress())
                .addParam("internationalAddress", userInfoBean.getInternationalAddress())
                .addParam("travelFrequency", userInfoBean.getTravelFrequency())
                .addParam("education", userInfoBean.getEducation())
                .execute(Object.class);
    }

    @Override
    public Observable<Object> updateUserName(String username) {
        // Only newName is sent here, while UserCardUseModel's call to the same path also sends a
        // dragoncode.
        return ApiRequestFactory.create("/VirtualCard-v8/user/updateUserName")
                .addParam("newName", username)
                .execute(Object.class);
    }

    @Override
    public Observable<UpdateItemResult> getUpdateItem() {
        return ApiRequestFactory.create("/VirtualCard-v6/user/updateItem")
                .execute(UpdateItemResult.class);
    }

    @Override
    public Observable<Object> checkUpdateUserName() {
        // The response is untyped, so callers can only react to success or an error.
        return ApiRequestFactory.create("/VirtualCard-v8/user/checkUpdateUserName")
                .execute(Object.class);
    }
}
