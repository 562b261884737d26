/*
 * Loads meal combos for one lounge and passes the MealComboListResult unchanged to the view, using
 * the view's progress dialog and lifecycle binding.
 */
package com.lantavo.mvp.presenter;

import com.lantavo.arms.base.subscriber.ProgressSubscriber;
import com.lantavo.arms.utils.RxUtils;
import com.lantavo.arms.mvp.BasePresenter;
import com.lantavo.mvp.model.MealComboListModel;
import com.lantavo.mvp.model.result.MealComboListResult;

import app.contract.MealComboModel;
import app.contract.MealComboView;

public class MealComboListPresenter extends BasePresenter<MealComboModel, MealComboView> {
    public MealComboListPresenter(MealComboView rootView) {
        super(rootView);
    }

    @Override
    public void onDestroy() {
        // Only defers to BasePresenter; nothing presenter-specific is released here.
        super.onDestroy();
    }

    @Override
    public MealComboModel createModel() {
        return new MealComboListModel();
    }

    public void loadCombos(String loungeID) {
        // loungeID is passed to getData as given, and the presenter keeps no state between calls,
        // so each call is a fresh request.
        mModel.getData(loungeID)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<MealComboListResult>(mRootView.getActivity(), mRootView.getProgressDialog()) {
                    @Override
                    public void onNext(MealComboListResult mealComboListResult) {
                        super.onNext(mealComboListResult);
                        mRootView.showMealCombos(mealComboListResult);
                    }
                });
    }
}
