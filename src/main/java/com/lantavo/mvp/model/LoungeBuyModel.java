/*
 * Drives the lounge purchase flow. It reads the price detail, requests and checks an SMS code,
 * then saves the order. Both code requests carry the same fixed source tag, so a code asked for
 * here is checked in the same context. saveOrder copies named keys from a caller map into
 * HttpParams before sending.
 */
package com.lantavo.mvp.model;

import com.lantavo.app.api.ApiRequestFactory;
import com.lantavo.arms.http.model.HttpParams;
import com.lantavo.arms.http.request.RxRequest;
import com.lantavo.arms.mvp.BaseModel;
import com.lantavo.mvp.model.result.LoungeBuyResult;

import app.contract.LoungeBuyModel2;

import io.reactivex.Observable;

import java.util.Map;

public class LoungeBuyModel extends BaseModel implements LoungeBuyModel2 {

    @Override
    public Observable<Object> checkVerification(String phone, String telCode, String verifyCode) {
        RxRequest request = ApiRequestFactory.create("/VirtualCard-v6/verify/checkCode");
        request.addParam("phone", phone);
        request.addParam("telCode", telCode);
        request.addParam("verifyCode", verifyCode);
        // The source is fixed to "orderLoungeServ", matching getverificationCode below.
        request.addParam("source", "orderLoungeServ");
        return request.execute(Object.class);
    }

    @Override
    public Observable<LoungeBuyResult> getDetail(String loungeId) {
        RxRequest request = ApiRequestFactory.create("/VirtualCard-v7/orderLoungeserv/getPrice");
        // The lounge id travels under the parameter name "code".
        request.addParam("code", loungeId);
        return request.execute(LoungeBuyResult.class);
    }

    @Override
    public Observable<Object> getverificationCode(String phone, String telCode) {
        RxRequest request = ApiRequestFactory.create("/VirtualCard-v6/verify/getVerifiCode");
        request.addParam("phone", phone);
        request.addParam("telCode", telCode);
        // This uses the same source tag as checkVerification, so the request and the check belong
        // together.
        request.addParam("source", "orderLoungeServ");
        return request.execute(Object.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public Observable<Object> saveOrder(Map<String, String> params) {
        // Only the nine keys below are copied; any other map entries are dropped. A missing key
        // makes Map.get return null, and that null is what gets put.
        HttpParams httpParams = new HttpParams();
        // The loungeUser* entries describe the person using the lounge. The entries below describe
        // the person placing the order.
        httpParams.put("loungeUserName", params.get("loungeUserName"));// 真实姓名
        httpParams.put("loungeUserPhone", params.get("loungeUserPhone"));// 手机号码
        httpParams.put("loungeTelCode", params.get("loungeTelCode"));// telCode

        // The "self" value is passed through as given.
        httpParams.put("self", params.get("self"));// 是否本人使用
        httpParams.put("userName", params.get("userName"));// 真实姓名
        httpParams.put("userPhone", params.get("userPhone"));// 手机号码
        httpParams.put("telCode", params.get("telCode"));// telCode
        httpParams.put("num", params.get("num"));// 数量
        httpParams.put("loungeCode", params.get("loungeCode"));// 机场贵宾厅ID
        RxRequest request = ApiRequestFactory.create("/VirtualCard-v6/orderLoungeserv/save");
        request.params(httpParams);
        return request.execute(Object.class);
    }
}
