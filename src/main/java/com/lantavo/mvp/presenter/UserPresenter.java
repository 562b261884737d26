/*
 * Fetches the user's equities and passes the result to the view. The request is bound to the
 * view's lifecycle and runs without a progress dialog, since null takes the dialog argument's
 * place.
 */
package com.lantavo.mvp.presenter;

import com.lantavo.arms.base.subscriber.ProgressSubscriber;
import com.lantavo.arms.utils.RxUtils;
import com.lantavo.arms.mvp.BasePresenter;
import com.lantavo.mvp.model.UserModel;
import com.lantavo.mvp.model.result.UserEquitiesResult;

import app.contract.UserEquitiesModel;
import app.contract.UserEquitiesView;

public class UserPresenter extends BasePresenter<UserEquitiesModel, UserEquitiesView> {

    public UserPresenter(UserEquitiesView rootView) {
        super(rootView);
    }

    @Override
    public UserEquitiesModel createModel() {
        return new UserModel();
    }

    @Override
    public void onDestroy() {
        // onDestroy only delegates to BasePresenter and adds no cleanup of its own.
        super.onDestroy();
    }

    public void requestEquities() {
        mModel.getEquities()
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<UserEquitiesResult>(mRootView.getActivity(), null) {

                    @Override
                    public void onNext(UserEquitiesResult equitiesResult) {
                        super.onNext(equitiesResult);
                        // The whole UserEquitiesResult goes to showEquities; no fields are checked
                        // here.
                        mRootView.showEquities(equitiesResult);
                    }

                });
    }
}
