/*
 * Wraps the saved-contacts list and returns it unchanged from getList.
 */
package com.lantavo.mvp.model.result;

import com.lantavo.mvp.model.bean.ContactBean;

import java.util.List;

/**
 * The user's saved contacts.
 */
public class UserFriendResult {

    private List<ContactBean> list;

    public List<ContactBean> getList() {
        return list;
    }
}
