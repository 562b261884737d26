/*
 * Three user message calls share one path prefix: fetch the latest messages, clear the messages of
 * a type, and mark all messages of a type read. The two write calls pass the type string through
 * and declare Object as their result, so callers get no typed result from them.
 */
package com.lantavo.mvp.model;

import com.lantavo.app.api.ApiRequestFactory;
import com.lantavo.arms.mvp.BaseModel;
import com.lantavo.mvp.model.result.LatestMsgsResult;

import app.contract.LatestMsgsModel;

import io.reactivex.Observable;

public class MessageListModel extends BaseModel implements LatestMsgsModel {

    @Override
    public Observable<Object> clearUserMsg(String msgType) {
        return ApiRequestFactory.create("/VirtualCard-v6/userMsg/clear")
                .addParam("msgType", msgType)
                .execute(Object.class);
    }

    @Override
    public Observable<LatestMsgsResult> getLatestMsgs() {
        return ApiRequestFactory.create("/VirtualCard-v6/userMsg/getLatestMsgs")
                .execute(LatestMsgsResult.class);
    }

    @Override
    public Observable<Object> updateReadStatusAll(String msgType) {
        return ApiRequestFactory.create("/VirtualCard-v6/userMsg/updateReadStatusAll")
                .addParam("msgType", msgType)
                .execute(Object.class);
    }
}
