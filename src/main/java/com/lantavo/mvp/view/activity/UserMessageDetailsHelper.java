/*
 * Open/close callback whose constructor ignores its activity argument and whose onOpen and onClose
 * do nothing.
 */
package com.lantavo.mvp.view.activity;

import app.ui.listener.OpenCloseCallback;

class UserMessageDetailsHelper extends OpenCloseCallback {

    UserMessageDetailsHelper(UserMessageDetailsActivity activity) {
    }

    @Override
    public void onOpen() {
    }

    @Override
    public void onClose() {
    }
}
