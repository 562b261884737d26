/*
 * Backs a user message screen. requestUserMsgList loads one page of messages of a given type and
 * passes it to the view as a JSONObject. requestReadStatusAll marks a whole message type as read.
 * The list request can run without a dialog and clears the view's loading state on completion or
 * error. Its response arrives as an Object and is parsed from its toString form, so that text has
 * to be a JSON object for the view to receive anything.
 */
package com.lantavo.mvp.presenter;

import com.lantavo.arms.base.subscriber.ProgressSubscriber;
import com.lantavo.arms.http.exception.ApiException;
import com.lantavo.arms.utils.RxUtils;
import com.lantavo.arms.mvp.BasePresenter;
import com.lantavo.mvp.model.UserMessageDetailsModel;

import app.contract.JsonDataView;
import app.contract.UserMsgModel;

import org.json.JSONException;
import org.json.JSONObject;

public class UserMessageDetailsPresenter extends BasePresenter<UserMsgModel, JsonDataView> {

    public UserMessageDetailsPresenter(JsonDataView rootView) {
        super(rootView);
    }

    @Override
    public UserMsgModel createModel() {
        // createModel supplies UserMessageDetailsModel as the UserMsgModel both requests use.
        return new UserMessageDetailsModel();
    }

    /**
     * Marks every message of msgType as read; the view gets no callback on success.
     */
    public void requestReadStatusAll(String msgType) {
        // Even without a success callback, the request is bound to the view's lifecycle and shows
        // the progress dialog while it runs.
        mModel.updateReadStatusAll(msgType)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<Object>(mRootView.getActivity(),
                        mRootView.getProgressDialog()) {

                    @Override
                    public void onNext(Object result) {
                        super.onNext(result);

                    }

                });
    }

    /**
     * The page index goes out as a string with the msgType; with showProgressDialog false, no
     * dialog is shown.
     */
    public void requestUserMsgList(int pageIndex, String msgType, boolean showProgressDialog) {
        mModel.getUserMsgList("" + pageIndex, msgType)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<Object>(mRootView.getActivity(),
                        showProgressDialog ? mRootView.getProgressDialog() : null) {

                    // hideLoading runs on both completion and error, each time after the base
                    // class, so the loading state is cleared after either ending.
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mRootView.hideLoading();
                    }

                    @Override
                    public void onError(ApiException ex) {
                        super.onError(ex);
                        mRootView.hideLoading();
                    }

                    @Override
                    public void onNext(Object result) {
                        super.onNext(result);
                        try {
                            // If the text is not a JSON object, the JSONException is caught and
                            // printed and showJsonResult is skipped, so the view gets no data for
                            // that page.
                            JSONObject jsonObj = new JSONObject(result.toString());
                            mRootView.showJsonResult(jsonObj);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
