/*
 * Loads detail for a userAgentId from the EquityDetailModel, converts the untyped response to an
 * org.json JSONObject, and hands it to the view's showResultJson.
 */
package com.lantavo.mvp.presenter;

import com.lantavo.arms.base.subscriber.ProgressSubscriber;
import com.lantavo.arms.utils.RxUtils;
import com.lantavo.arms.mvp.BasePresenter;
import com.lantavo.mvp.model.EquityDetailModel;

import app.contract.DetailModel;
import app.contract.ResultJsonView;

import org.json.JSONException;
import org.json.JSONObject;

public class EquityDetailPresenter extends BasePresenter<DetailModel, ResultJsonView> {
    public EquityDetailPresenter(ResultJsonView resultJsonView) {
        super(resultJsonView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public DetailModel createModel() {
        return new EquityDetailModel();
    }

    public void loadDetail(String userAgentId) {
        mModel.getDetail(userAgentId)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<Object>(mRootView.getActivity(), mRootView.getProgressDialog()) {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // hideLoading is called from onComplete only.
                        mRootView.hideLoading();
                    }

                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        try {
                            // The response is parsed from its toString() text, so it reaches the
                            // view only if that text is a JSON object. A JSON array or plain text
                            // throws JSONException.
                            JSONObject result = new JSONObject(o.toString());
                            mRootView.showResultJson(result);
                        } catch (JSONException e1) {
                            // On a parse failure the stack trace is printed and showResultJson is
                            // not called.
                            e1.printStackTrace();
                        }
                    }
                });

    }
}
