/*
 * Supports a feedback screen. loadCategory fetches categories and passes their list to
 * showCategories. addAdvise submits a category code, text and images and calls showEmpty when a
 * result arrives. Both requests use the view's progress dialog and
 * RxUtils.bindToLifecycle(mRootView).
 */
package com.lantavo.mvp.presenter;

import app.contract.AdviseModel;
import app.contract.CategoryView;
import com.lantavo.arms.base.subscriber.ProgressSubscriber;
import com.lantavo.arms.utils.RxUtils;
import com.lantavo.arms.mvp.BasePresenter;
import com.lantavo.mvp.model.UserFeedbackModel;
import com.lantavo.mvp.model.result.CategoryResult;

import java.io.File;
import java.util.List;

public class UserFeedbackPersenter extends BasePresenter<AdviseModel, CategoryView> {


    public UserFeedbackPersenter(CategoryView rootView) {
        super(rootView);
    }

    @Override
    public AdviseModel createModel() {
        return new UserFeedbackModel();
    }

    public void loadCategory() {
        mModel.getCategory().compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<CategoryResult>(mRootView.getActivity(), mRootView.getProgressDialog(), true) {
                    @Override
                    public void onNext(CategoryResult result) {
                        super.onNext(result);
                        // getList is read without a null check on result.
                        mRootView.showCategories(result.getList());
                    }

                });
    }

    /**
     * Sends the typeCode, text and image files in one request.
     */
    public void addAdvise(String typeCode, String content, List<File> images) {
        // images goes to the model as given; a null or empty list is not filtered here.
        mModel.addAdvise(typeCode, content, images).compose(RxUtils.bindToLifecycle(mRootView)).
                subscribe(new ProgressSubscriber<Object>(mRootView.getActivity(), mRootView.getProgressDialog(), true) {
                    @Override
                    public void onNext(Object result) {
                        super.onNext(result);
                        mRootView.showEmpty();
                    }

                });
    }
}
