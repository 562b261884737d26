/*
 * Loads paged user messages of one type and marks all messages of that type as read.
 */
package com.lantavo.mvp.model;

import com.lantavo.app.api.ApiRequestFactory;
import com.lantavo.arms.mvp.BaseModel;

import app.contract.UserMsgModel;

import io.reactivex.Observable;

public class UserMessageDetailsModel extends BaseModel implements UserMsgModel {

    @Override
    public Observable<Object> getUserMsgList(String page, String msgType) {
        // Both page and msgType are Strings, and the response is left untyped for the caller to
        // parse.
        return ApiRequestFactory.create("/VirtualCard-v6/userMsg/list")
                .addParam("page", page)
                .addParam("msgType", msgType)
                .execute(Object.class);
    }

    @Override
    public Observable<Object> updateReadStatusAll(String msgType) {
        // Marks read only the messages of the given msgType, not messages of every type.
        return ApiRequestFactory.create("/VirtualCard-v6/userMsg/updateReadStatusAll")
                .addParam("msgType", msgType)
                .execute(Object.class);
    }

}
