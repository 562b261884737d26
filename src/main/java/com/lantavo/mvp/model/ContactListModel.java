/*
 * Manages the user's friend contacts through three v7 endpoints: listing all friends, saving one,
 * and deleting one by id. Each method builds its own request.
 */
package com.lantavo.mvp.model;

import com.lantavo.app.api.ApiRequestFactory;
import com.lantavo.arms.mvp.BaseModel;
import com.lantavo.mvp.model.result.SaveFriendResult;
import com.lantavo.mvp.model.result.UserFriendResult;

import app.contract.FriendListModel;

import io.reactivex.Observable;

public class ContactListModel extends BaseModel implements FriendListModel {
    @Override
    public Observable<UserFriendResult> getList() {
        return ApiRequestFactory.create("/VirtualCard-v7/userFriend/list")
                .execute(UserFriendResult.class);
    }

    @Override
    public Observable<SaveFriendResult> saveFriend(String friendId, String telCode, String userName,
                                                   String phone) {
        // The Java names differ from the wire keys: friendId is sent as "id" and userName as
        // "name". Keys are added in this order, but telCode is the last argument and the last key.
        return ApiRequestFactory.create("/VirtualCard-v7/userFriend/save")
                .addParam("id", friendId)
                .addParam("name", userName)
                .addParam("phone", phone)
                .addParam("telCode", telCode)
                .execute(SaveFriendResult.class);
    }

    @Override
    public Observable<Object> deleteFriend(String friendId) {
        // Deletion uses the same "id" key as save, so an id from the list reply can be passed to
        // either call.
        return ApiRequestFactory.create("/VirtualCard-v7/userFriend/delete")
                .addParam("id", friendId)
                .execute(Object.class);
    }
}
