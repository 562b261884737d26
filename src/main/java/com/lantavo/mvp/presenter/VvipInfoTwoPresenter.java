/*
 * Fetches VVIP car costs and car types through the model and passes the parsed outcome to the
 * view. requestCost keeps its subscriber in a field, so each new call cancels the one still
 * pending; requestCarTypes subscribes a fresh subscriber every time. Both read the response as raw
 * JSON and branch on its "state" string. Each then gives the view a parsed result or a tips
 * message, with the other argument null. Both streams are bound to the view's lifecycle.
 */
package com.lantavo.mvp.presenter;

import com.lantavo.arms.base.subscriber.ProgressSubscriber;
import com.lantavo.arms.utils.RxUtils;
import com.lantavo.arms.http.exception.ApiException;
import com.lantavo.arms.mvp.BasePresenter;
import com.lantavo.mvp.model.VvipInfoTwoModel;
import com.lantavo.mvp.model.params.VvipOrderParams;
import com.lantavo.mvp.model.result.VipcarCostResult;
import com.lantavo.mvp.model.result.VipcarTypeListResult;

import app.contract.VipCarCostView;
import app.contract.VvipCarModel;
import app.dialog.LoadingDialogHelper;
import app.util.JsonParser;

import java.util.List;

import org.json.JSONObject;

public class VvipInfoTwoPresenter extends BasePresenter<VvipCarModel, VipCarCostView> {
    /**
     * Holds the in-flight cost subscription so the next requestCost can cancel it; it is null
     * until the first call.
     */
    ProgressSubscriber<String> subscriber;

    public VvipInfoTwoPresenter(VipCarCostView rootView) {
        super(rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public VvipCarModel createModel() {
        return new VvipInfoTwoModel();
    }

    public void requestCost(VvipOrderParams params) {
        // Cancelling first means only the latest cost request can reach showCost.
        if (subscriber != null) {
            subscriber.cancel();
        }
        subscriber = new ProgressSubscriber<String>(mRootView.getActivity(), mRootView.getProgressDialog()) {
            @Override
            public void onNext(String jsonStr) {
                super.onNext(jsonStr);
                try {
                    JSONObject obj = new JSONObject(jsonStr);
                    String tips = null;
                    VipcarCostResult result = null;
                    // With state "00" the result stays null and only tips are passed. Any other
                    // state besides "11", or "00" without a "tips" key, reaches showCost with both
                    // arguments null.
                    if ("00".equals(obj.getString("state")) && obj.has("tips")) {
                        tips = obj.getString("tips");
                    } else if ("11".equals(obj.getString("state"))) {
                        // The whole object is parsed here, not its "data" field as in
                        // requestCarTypes.
                        result = JsonParser.fromJson(obj.toString(), VipcarCostResult.class);
                    }

                    mRootView.showCost(result, tips);
                } catch (Exception e) {
                    // A malformed body or a missing "state" key ends here, and showCost is not
                    // called for that response.
                    e.printStackTrace();
                }
            }
        };
        mModel.getCost(params).compose(RxUtils.bindToLifecycle(mRootView)).subscribe(subscriber);
    }

    public void requestCarTypes(String airportCode, String cityCode, String lng, String lat) {
        // Unlike requestCost, this request is not cancelled on repeat calls, so overlapping responses
        // can arrive in any order.
        mModel.getCarsByAddress(airportCode, cityCode, lng, lat).compose(RxUtils.bindToLifecycle(mRootView)).subscribe(new ProgressSubscriber<String>(mRootView.getActivity(), new LoadingDialogHelper(mContext)) {
            @Override
            public void onNext(String jsonStr) {
                super.onNext(jsonStr);
                try {
                    JSONObject obj = new JSONObject(jsonStr);
                    VipcarTypeListResult result = null;
                    String tips = null;
                    if ("11".equals(obj.getString("state"))) {
                        result = JsonParser.fromJson(obj.getString("data"), VipcarTypeListResult.class);
                    } else {
                        // optString returns an empty string, not null, when "tips" is absent, so
                        // the view gets "" in that case.
                        tips = obj.optString("tips");
                    }

                    // Only the default car type list is forwarded from the parsed result.
                    mRootView.showCarTypes(result != null ? result.getDefaultCarTypeList() : null, tips);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // Network or API failures still reach showCarTypes with a null list, so the view
                // gets the error message through the same method as a normal answer.
                mRootView.showCarTypes((List) null, e.getMessage());
            }
        });
    }
}
