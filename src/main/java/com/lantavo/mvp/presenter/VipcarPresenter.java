/*
 * Loads data for a car booking screen: initial data per airport, notices by type, and a price
 * quote built from VipcarCostParams. getInitData reads a raw JSON string. Depending on its state
 * field, it passes either a parsed VipcarInitDataResult or a tips text to showInitData. getCost
 * keeps its subscriber in costRequest, so each new quote cancels the previous subscriber before it
 * subscribes another. All requests are bound to the view's lifecycle.
 */
package com.lantavo.mvp.presenter;

import com.lantavo.arms.base.subscriber.ProgressSubscriber;
import com.lantavo.arms.utils.RxUtils;
import com.lantavo.arms.mvp.BasePresenter;
import com.lantavo.mvp.model.VipCarModel;
import com.lantavo.mvp.model.params.VipcarCostParams;
import com.lantavo.mvp.model.result.VipcarCostResult;
import com.lantavo.mvp.model.result.VipcarInitDataResult;

import app.contract.VipcarCostModel;
import app.contract.VipcarCostView;
import app.util.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

public class VipcarPresenter extends BasePresenter<VipcarCostModel, VipcarCostView> {
    /**
     * Holds the subscriber of the most recent getCost call; it is null until the first call and is
     * not cleared when that request ends.
     */
    ProgressSubscriber<VipcarCostResult> costRequest;

    public VipcarPresenter(VipcarCostView rootView) {
        super(rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public VipcarCostModel createModel() {
        return new VipCarModel();
    }

    public void getInitData(final String airportCode) {
        mModel.getInitData(airportCode)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<String>(mRootView.getActivity(), mRootView.getProgressDialog()) {

                    @Override
                    public void onNext(String response) {
                        super.onNext(response);
                        try {
                            JSONObject jsonObj = new JSONObject(response);

                            // A missing state field makes getString throw, and the catch below
                            // swallows it, so showInitData is not called.
                            boolean isShow = "11".equals(jsonObj.getString("state"));
                            VipcarInitDataResult initResult = null;
                            String tips = null;
                            // Exactly one of initResult and tips is filled. With state "11" the
                            // view gets the parsed data and null tips. Any other state gives null
                            // data and the tips text, or optString's default when tips is missing.
                            if (isShow) {
                                initResult = JsonParser.fromJson(
                                        jsonObj.getString("data"), VipcarInitDataResult.class);
                            } else {
                                tips = jsonObj.optString("tips");
                            }
                            mRootView.showInitData(initResult, tips);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Runs without a progress dialog and hands the noticeType back to the view along with the
     * parsed result.
     */
    public void getNotice(String noticeType) {
        mModel.getNotice(noticeType)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<Object>(mRootView.getActivity(), null) {

                    @Override
                    public void onNext(Object result) {
                        super.onNext(result);
                        try {
                            JSONObject noticeObj = new JSONObject(result.toString());
                            mRootView.showJsonResult(noticeObj, noticeType);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                });
    }

    public void getCost(VipcarCostParams params) {
        // a newer cost request replaces the pending one
        if (costRequest != null)
            costRequest.cancel();
        costRequest = new ProgressSubscriber<VipcarCostResult>(mRootView.getActivity(), mRootView.getProgressDialog()) {

            @Override
            public void onNext(VipcarCostResult costResult) {
                super.onNext(costResult);
                mRootView.showCost(costResult);
            }

        };
        // costRequest is assigned before subscribe, so a later getCost call always finds this
        // subscriber to cancel.
        mModel.getCost(params)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(costRequest);
    }
}
