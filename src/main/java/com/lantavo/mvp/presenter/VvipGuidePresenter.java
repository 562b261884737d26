/*
 * Loads two independent pieces of guide content for one airport: requestVvip runs with the
 * progress dialog and requestShare runs without one. loadGuideInfo starts both as separate
 * lifecycle-bound streams, and nothing here orders their callbacks, so showVipCarOrder and
 * showVipCarInfo may arrive in either order. Both responses are read as JSON, and parse failures
 * are caught and printed rather than reported to the view.
 */
package com.lantavo.mvp.presenter;

import com.lantavo.arms.base.subscriber.ProgressSubscriber;
import com.lantavo.arms.utils.RxUtils;
import com.lantavo.arms.mvp.BasePresenter;
import com.lantavo.mvp.model.VvipGuideModel;

import app.contract.ShareVvipModel;
import app.contract.VipCarView;

import org.json.JSONObject;

public class VvipGuidePresenter extends BasePresenter<ShareVvipModel, VipCarView> {
    public VvipGuidePresenter(VipCarView rootView) {
        super(rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void loadGuideInfo(String airportCode) {
        // Each request is a separate subscription, so a failure in one does not stop the other.
        requestVvip(airportCode);
        requestShare(airportCode);
    }

    private void requestVvip(String airportCode) {
        mModel.getVvip(airportCode)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<String>(mRootView.getActivity(), mRootView.getProgressDialog()) {

                    @Override
                    public void onNext(String response) {
                        super.onNext(response);
                        try {
                            JSONObject jsonObj = new JSONObject(response);

                            // A state of "11" passes the data object with null tips; any other
                            // state passes null data with the tips text. A missing state, or a
                            // data value that is not an object when state is "11", throws and is
                            // caught, so showVipCarOrder is skipped.
                            boolean isShow = "11".equals(jsonObj.getString("state"));
                            JSONObject jsonData = null;
                            String tips = null;
                            if (isShow) {
                                jsonData = jsonObj.getJSONObject("data");
                            } else {
                                tips = jsonObj.optString("tips");
                            }
                            mRootView.showVipCarOrder(jsonData, tips);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void requestShare(String airportCode) {
        mModel.getShare(airportCode)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<Object>(mRootView.getActivity(), null) {

                    @Override
                    public void onNext(Object result) {
                        super.onNext(result);
                        try {
                            // The share result is parsed from its toString form; if that fails,
                            // the exception is printed and showVipCarInfo is skipped.
                            JSONObject shareObj = new JSONObject(result.toString());
                            mRootView.showVipCarInfo(shareObj);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                });
    }

    @Override
    public ShareVvipModel createModel() {
        // createModel returns VvipGuideModel as the ShareVvipModel behind both requests.
        return new VvipGuideModel();
    }

}
