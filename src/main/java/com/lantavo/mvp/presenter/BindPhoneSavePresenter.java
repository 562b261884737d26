/*
 * Runs the two network steps of binding a new phone number. requestNewPhoneCode asks the model to
 * send a code to the number, and savePhone submits that code together with the bind type and key.
 * Both calls are composed with RxUtils.bindToLifecycle on the view and subscribed with a
 * ProgressSubscriber built from the view's activity and progress dialog. Results go back to the
 * DataView: showCodeSent after a code request and showPhoneSaved after a save.
 */
package com.lantavo.mvp.presenter;

import com.lantavo.arms.base.subscriber.ProgressSubscriber;
import com.lantavo.arms.utils.RxUtils;
import com.lantavo.arms.http.exception.ApiException;
import com.lantavo.arms.mvp.BasePresenter;
import com.lantavo.mvp.model.BindPhoneSaveModel;

import app.ui.listener.LifecycleCallback;
import app.core.data.ActionHandler;
import app.contract.BindPhoneModel;
import app.contract.DataView;

public class BindPhoneSavePresenter extends BasePresenter<BindPhoneModel, DataView> {

    public BindPhoneSavePresenter(DataView rootView) {
        super(rootView);
    }

    @Override
    public BindPhoneModel createModel() {
        return new BindPhoneSaveModel();
    }

    public void requestNewPhoneCode(String phone, String telCode) {
        // The response body is never read; reaching onNext is itself taken as the code having been
        // sent.
        mModel.bindPhoneNewPhoneGetCode(phone, telCode)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<Object>(mRootView.getActivity(), mRootView.getProgressDialog()) {

                    @Override
                    public void onError(ApiException e) {
                        // super.onError runs first, so the base subscriber handles the error
                        // before the view hides its loading state.
                        super.onError(e);
                        mRootView.hideLoading();
                    }

                    @Override
                    public void onNext(Object baseResult) {
                        super.onNext(baseResult);
                        mRootView.showCodeSent();
                    }
                });
    }

    /**
     * On success the ActionHandler reloads the user; showPhoneSaved is called from
     * both onStart and onStop of its callback.
     */
    public void savePhone(String telCode, String phone, String smsCode, String bindType, String bindKey) {
        mModel.bindPhoneSave(telCode, phone, smsCode, bindType, bindKey)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<Object>(mRootView.getActivity(), mRootView.getProgressDialog()) {

                    @Override
                    public void onNext(Object baseResult) {
                        super.onNext(baseResult);
                        // The save response is not inspected; the view is updated only through
                        // this callback, after the ActionHandler call with mContext and true.
                        ActionHandler.handle(mContext, true, new LifecycleCallback() {

                            @Override
                            public void onStart() {
                                mRootView.showPhoneSaved();
                            }

                            @Override
                            public void onStop() {
                                mRootView.showPhoneSaved();
                            }
                        });
                    }
                });
    }
}
