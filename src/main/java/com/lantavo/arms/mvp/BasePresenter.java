package com.lantavo.arms.mvp;

import android.app.Activity;

/**
 * Base presenter: keeps the view it was created for and the model from createModel().
 */
public class BasePresenter<M extends IModel, V extends IView> implements IPresenter {
    protected M mModel;
    protected V mRootView;
    protected Activity mContext;

    public BasePresenter(V rootView) {
        mRootView = rootView;
        mModel = createModel();
        mContext = rootView != null ? rootView.getActivity() : null;
        onStart();
    }

    public M createModel() {
        return null;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onDestroy() {
        if (mModel != null) {
            mModel.onDestroy();
        }
        mModel = null;
    }
}
