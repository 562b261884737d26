/*
 * Handles a profile editing screen by sending each user action through the model and mapping its
 * outcome to a view callback. Every request is bound to the view's lifecycle with RxUtils. Each is
 * subscribed with a ProgressSubscriber that receives the view's progress dialog.
 * requestCheckUpdateUserName reports whether a name change is permitted through onRetry or
 * showComplain. uploadHeadImg, submitUserInfo and submitUserName all end in onDone on success, and
 * their result objects are not read.
 */
package com.lantavo.mvp.presenter;

import com.lantavo.arms.base.subscriber.ProgressSubscriber;
import com.lantavo.arms.utils.RxUtils;
import com.lantavo.arms.http.exception.ApiException;
import com.lantavo.arms.mvp.BasePresenter;
import com.lantavo.mvp.model.UserInfoModel;
import com.lantavo.mvp.model.bean.UserInfo;
import com.lantavo.mvp.model.result.UpdateItemResult;

import app.contract.UpdateItemView;
import app.contract.UserInfoModel2;

import java.io.File;
import java.util.List;

public class UserInfoPresenter extends BasePresenter<UserInfoModel2, UpdateItemView> {

    public UserInfoPresenter(UpdateItemView rootView) {
        super(rootView);
    }

    @Override
    public UserInfoModel2 createModel() {
        // createModel returns UserInfoModel as the UserInfoModel2 that every request here is made
        // on.
        return new UserInfoModel();
    }

    /**
     * Checks whether the user name may be changed; a success leads to onRetry and an ApiException
     * leads to showComplain.
     */
    public void requestCheckUpdateUserName() {
        mModel.checkUpdateUserName()
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<Object>(mRootView.getActivity(),
                        mRootView.getProgressDialog(), true) {

                    @Override
                    public void onError(ApiException e) {
                        // The base class handles the ApiException before the view switches to its
                        // complaint display; the success path never reaches showComplain.
                        super.onError(e);
                        mRootView.showComplain();
                    }

                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        mRootView.onRetry();
                    }
                });
    }

    public void requestUpdateItem() {
        // The fetched UpdateItemResult is passed unchanged to showUpdateItem; no fields are
        // checked here.
        mModel.getUpdateItem()
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<UpdateItemResult>(mRootView.getActivity(),
                        mRootView.getProgressDialog(), true) {

                    @Override
                    public void onNext(UpdateItemResult itemResult) {
                        super.onNext(itemResult);
                        mRootView.showUpdateItem(itemResult);
                    }

                });
    }

    public void requestUserInfo() {
        // This subscriber uses the two-argument constructor, without the extra true flag that the
        // check and update-item requests pass.
        mModel.getUserInfo()
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<String>(mRootView.getActivity(), mRootView.getProgressDialog()) {

                    @Override
                    public void onNext(String info) {
                        super.onNext(info);
                        // The string from getUserInfo is routed to showError; no other view method
                        // receives it.
                        mRootView.showError(info);
                    }
                });
    }

    /**
     * The whole file list goes to saveHeadImg in one request; the returned object is ignored and
     * only onDone signals success.
     */
    public void uploadHeadImg(List<File> files) {
        mModel.saveHeadImg(files)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<Object>(mRootView.getActivity(), mRootView.getProgressDialog()) {

                    // This override only delegates to the base class, so a failed upload produces
                    // no view callback of its own.
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        mRootView.onDone();
                    }
                });
    }

    /**
     * The whole UserInfo object is sent in one updateUserInfo request; errors get only
     * ProgressSubscriber's own handling.
     */
    public void submitUserInfo(UserInfo userInfo) {
        mModel.updateUserInfo(userInfo)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<Object>(mRootView.getActivity(), mRootView.getProgressDialog()) {
                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        mRootView.onDone();
                    }
                });
    }

    public void submitUserName(String userName) {
        mModel.updateUserName(userName)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<Object>(mRootView.getActivity(), mRootView.getProgressDialog()) {

                    // As in uploadHeadImg, a failure is handled only by the base class and the
                    // view gets no extra callback.
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        mRootView.onDone();
                    }
                });
    }

}
