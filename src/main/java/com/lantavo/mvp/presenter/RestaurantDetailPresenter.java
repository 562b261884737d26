/*
 * Drives a restaurant detail screen through the RestaurantDetailModel built by createModel:
 * loading the detail, adding, cancelling and checking a favourite, and loading the share count and
 * share list. Each method binds its model stream to the view's lifecycle and subscribes with a
 * ProgressSubscriber. All three favourite methods report through showMessage, passing either a
 * string read from the reply or null. loadFavourState, loadShareCount and loadShareList pass null
 * in place of the view's progress dialog.
 */
package com.lantavo.mvp.presenter;

import com.lantavo.arms.base.subscriber.ProgressSubscriber;
import com.lantavo.arms.utils.RxUtils;
import com.lantavo.arms.mvp.BasePresenter;
import com.lantavo.mvp.model.RestaurantDetailModel;
import com.lantavo.mvp.model.result.RestaurantDetailResult;
import com.lantavo.mvp.model.result.ShareCountResult;
import com.lantavo.mvp.model.result.ShareListResult;

import app.contract.RestaurantDetailModel2;
import app.contract.RestaurantDetailView;

import org.json.JSONException;
import org.json.JSONObject;

public class RestaurantDetailPresenter extends BasePresenter<RestaurantDetailModel2, RestaurantDetailView> {
    public RestaurantDetailPresenter(RestaurantDetailView rootView) {
        super(rootView);
    }

    @Override
    public RestaurantDetailModel2 createModel() {
        return new RestaurantDetailModel();
    }

    public void loadDetail(String restaurantCode) {
        mModel.getDetail(restaurantCode).compose(RxUtils.bindToLifecycle(mRootView)).subscribe(new ProgressSubscriber<RestaurantDetailResult>(mRootView.getActivity(), mRootView.getProgressDialog()) {
            @Override
            public void onNext(RestaurantDetailResult restaurantDetailResult) {
                super.onNext(restaurantDetailResult);
                mRootView.showRestaurantDetail(restaurantDetailResult);
            }
        });
    }

    public void addFavourite(String restaurantCode) {
        mModel.addFavour(restaurantCode).compose(RxUtils.bindToLifecycle(mRootView)).subscribe(new ProgressSubscriber<Object>(mRootView.getActivity(), mRootView.getProgressDialog(), true) {
            @Override
            public void onNext(Object o) {
                super.onNext(o);
                try {
                    // The reply is parsed from its toString form, and the value of its "cid" field
                    // is passed to showMessage.
                    JSONObject jsonObject = new JSONObject(o.toString());
                    String msg = jsonObject.getString("cid");
                    mRootView.showMessage(msg);
                } catch (JSONException e) {
                    // If the reply is not JSON or has no "cid", the exception is printed and the
                    // view gets no message.
                    e.printStackTrace();
                }
            }
        });
    }

    public void cancelFavour(String favourId) {
        mModel.cancelFavour(favourId).compose(RxUtils.bindToLifecycle(mRootView)).subscribe(new ProgressSubscriber<Object>(mRootView.getActivity(), mRootView.getProgressDialog(), true) {
            @Override
            public void onNext(Object o) {
                super.onNext(o);
                // null reaches showMessage here, the same value loadFavourState sends when result
                // is not "1"; the reply body is not read.
                mRootView.showMessage(null);
            }
        });
    }

    public void loadFavourState(String restaurantCode) {
        mModel.getFavour(restaurantCode).compose(RxUtils.bindToLifecycle(mRootView)).subscribe(new ProgressSubscriber<Object>(mRootView.getActivity(), null) {
            @Override
            public void onNext(Object o) {
                super.onNext(o);
                try {
                    JSONObject jsonObject = new JSONObject(o.toString());
                    String msg = jsonObject.getString("result");
                    String result;
                    // Example: {"result":"1","cid":"x"} sends "x" to showMessage, while
                    // {"result":"0"} sends null. A missing result field throws, and the exception
                    // is only printed.
                    if ("1".equals(msg)) {
                        result = jsonObject.getString("cid");
                    } else {
                        result = null;
                    }
                    mRootView.showMessage(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void loadShareCount(String restaurantCode, String airportCode) {
        // The share count and share list loads pass null as the dialog and hand the result to the
        // view unchanged.
        mModel.getShareNum(restaurantCode, airportCode).compose(RxUtils.bindToLifecycle(mRootView)).subscribe(new ProgressSubscriber<ShareCountResult>(mRootView.getActivity(), null) {
            @Override
            public void onNext(ShareCountResult shareCountResult) {
                super.onNext(shareCountResult);
                mRootView.showShareCount(shareCountResult);
            }
        });
    }

    public void loadShareList(String restaurantCode, String airportCode, String pmCode) {
        // pmCode is forwarded to getShare together with restaurantCode and airportCode.
        mModel.getShare(restaurantCode, airportCode, pmCode).compose(RxUtils.bindToLifecycle(mRootView)).subscribe(new ProgressSubscriber<ShareListResult>(mRootView.getActivity(), null) {
            @Override
            public void onNext(ShareListResult shareListResult) {
                super.onNext(shareListResult);
                mRootView.showShareList(shareListResult);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
