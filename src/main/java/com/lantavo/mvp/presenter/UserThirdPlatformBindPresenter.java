/*
 * Pairs a UserThirdPlatformBindModel with a generic IView and defines no requests; the protected
 * constructor passes null as the root view to BasePresenter.
 */
package com.lantavo.mvp.presenter;

import com.lantavo.arms.mvp.BasePresenter;
import com.lantavo.arms.mvp.IView;
import com.lantavo.mvp.model.UserThirdPlatformBindModel;

import app.contract.ShellModel;

public class UserThirdPlatformBindPresenter extends BasePresenter<ShellModel, IView> {
    protected UserThirdPlatformBindPresenter() {
        super(null);
    }

    @Override
    public ShellModel createModel() {
        return new UserThirdPlatformBindModel();
    }
}
