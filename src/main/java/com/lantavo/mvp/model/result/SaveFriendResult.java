/*
 * Carries a single ContactBean under userFriend, stored and returned by reference with no checks.
 */
package com.lantavo.mvp.model.result;

import com.lantavo.mvp.model.bean.ContactBean;

public class SaveFriendResult {
    private ContactBean userFriend;

    public ContactBean getUserFriend() {
        return userFriend;
    }

    public void setUserFriend(ContactBean userFriend) {
        this.userFriend = userFriend;
    }
}
