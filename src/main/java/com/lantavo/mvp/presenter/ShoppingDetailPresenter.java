/*
 * Drives a store detail screen. Each public method sends one request through the
 * ShoppingDetailModel from createModel, composes it with RxUtils.bindToLifecycle(mRootView), and
 * hands the result to one ShopView callback. Favourite state reaches the view as a single string
 * through showMessage: addFavour and getFavour pass a cid read from the JSON reply, and
 * cancelFavour passes null. The presenter keeps no field of its own between calls.
 */
package com.lantavo.mvp.presenter;

import app.contract.ShopModel;
import app.contract.ShopView;
import com.lantavo.arms.base.subscriber.ProgressSubscriber;
import com.lantavo.arms.utils.RxUtils;
import com.lantavo.arms.mvp.BasePresenter;
import com.lantavo.mvp.model.ShoppingDetailModel;
import com.lantavo.mvp.model.result.ShareCountResult;
import com.lantavo.mvp.model.result.ShareListResult;
import com.lantavo.mvp.model.result.ShopDetailResult;

import org.json.JSONException;
import org.json.JSONObject;

public class ShoppingDetailPresenter extends BasePresenter<ShopModel, ShopView> {

    public ShoppingDetailPresenter(ShopView rootView) {
        super(rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public ShopModel createModel() {
        return new ShoppingDetailModel();
    }

    /**
     * 获取商店详情
     */
    public void getDetail(String storeId) {
        // Uses the view's progress dialog, and the parsed ShopDetailResult goes to showShopInfo
        // without a null check.
        mModel.getDetail(storeId).compose(RxUtils.bindToLifecycle(mRootView)).subscribe(new ProgressSubscriber<ShopDetailResult>(mRootView.getActivity(), mRootView.getProgressDialog()) {
            @Override
            public void onNext(ShopDetailResult result) {
                super.onNext(result);
                mRootView.showShopInfo(result);
            }

        });
    }

    /**
     * 加入我的商品收藏
     */
    public void addFavour(String storeId) {
        mModel.addFavour(storeId).compose(RxUtils.bindToLifecycle(mRootView)).subscribe(new ProgressSubscriber<Object>(mRootView.getActivity(), mRootView.getProgressDialog(), true) {
            @Override
            public void onNext(Object result) {
                super.onNext(result);
                try {
                    // The reply is turned into text with toString and parsed as a JSON object, and
                    // its "cid" value goes to showMessage. If the text is not valid JSON or has no
                    // "cid" key, the JSONException is caught and printed, and the view gets no
                    // callback.
                    JSONObject obj = new JSONObject(result.toString());
                    String cid = obj.getString("cid");
                    mRootView.showMessage(cid);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 取消收藏
     */
    public void cancelFavour(String favourId) {
        mModel.cancelFavour(favourId).compose(RxUtils.bindToLifecycle(mRootView)).subscribe(new ProgressSubscriber<Object>(mRootView.getActivity(), mRootView.getProgressDialog(), true) {
            @Override
            public void onNext(Object result) {
                super.onNext(result);
                // Null is the same value getFavour sends when the store is not favourited, so the
                // view gets one signal for both cases.
                mRootView.showMessage(null);
            }
        });
    }

    /**
     * 获取分享数量
     */
    public void getShareNum(String shopId, String airportCode) {
        // Passes null instead of the view's progress dialog, unlike getDetail.
        mModel.getShareNum(shopId, airportCode).compose(RxUtils.bindToLifecycle(mRootView)).subscribe(new ProgressSubscriber<ShareCountResult>(mRootView.getActivity(), null) {
            @Override
            public void onNext(ShareCountResult result) {
                super.onNext(result);
                mRootView.showShareCount(result);
            }

        });
    }

    /**
     * Loads the first page of shares; pmCode is forwarded to the model unchanged.
     */
    public void getShare(String shopId, String airportCode, String pmCode) {
        mModel.getShare(shopId, airportCode, pmCode)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<ShareListResult>(mRootView.getActivity(), null) {
                    @Override
                    public void onNext(ShareListResult result) {
                        super.onNext(result);
                        // The list result is passed on unchanged. As in getShareNum, null is given
                        // for the dialog.
                        mRootView.showShareListResult(result);
                    }

                });
    }

    /**
     * 获取收藏
     */
    public void getFavour(String storeId) {
        mModel.getFavour(storeId).compose(RxUtils.bindToLifecycle(mRootView)).subscribe(new ProgressSubscriber<Object>(mRootView.getActivity(), null) {
            @Override
            public void onNext(Object result) {
                super.onNext(result);
                try {
                    JSONObject obj = new JSONObject(result.toString());
                    // Example: {"result":"1","cid":"A"} gives showMessage("A"), and {"result":"0"}
                    // gives showMessage(null). A reply with no "result" key, or with "1" but no
                    // "cid", throws JSONException, which skips the callback.
                    String state = obj.getString("result");
                    String cid = null;
                    // "1" 表示已收藏
                    if ("1".equals(state)) {
                        cid = obj.getString("cid");
                    }
                    mRootView.showMessage(cid);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });
    }

}
