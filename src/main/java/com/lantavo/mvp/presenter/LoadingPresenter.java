/*
 * Holds no request logic of its own. It only pairs a PlaceholderView with a new LoadingModel
 * through the BasePresenter constructor and createModel.
 */
package com.lantavo.mvp.presenter;

import com.lantavo.arms.mvp.BasePresenter;
import com.lantavo.mvp.model.LoadingModel;

import app.contract.PlaceholderModel;
import app.contract.PlaceholderView;

public class LoadingPresenter extends BasePresenter<PlaceholderModel, PlaceholderView> {

    public LoadingPresenter(PlaceholderView rootView) {
        super(rootView);
    }

    @Override
    public PlaceholderModel createModel() {
        return new LoadingModel();
    }
}
