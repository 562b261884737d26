/*
 * Pairs a new MapModel with a null view. The constructor is protected, so instances can only be
 * created by subclasses or by code in this package.
 */
package com.lantavo.mvp.presenter;

import com.lantavo.arms.mvp.BasePresenter;
import com.lantavo.arms.mvp.IView;
import com.lantavo.mvp.model.MapModel;

import app.contract.StubModel;

public class MapPresenter extends BasePresenter<StubModel, IView> {

    @Override
    public StubModel createModel() {
        return new MapModel();
    }

    protected MapPresenter() {
        super(null);
    }
}
