/*
 * Loads an order's detail and its promotion through an OrderDetailModel for a WebResultView. A
 * detail reply is parsed to a JSONObject and given to handleResult. A promotion reply is reduced
 * to its "action" string, which JsActionDispatcher runs against the view's activity with a null
 * third argument. Both requests compose with RxUtils.bindToLifecycle(mRootView) and use the view's
 * progress dialog.
 */
package com.lantavo.mvp.presenter;

import com.lantavo.arms.base.subscriber.ProgressSubscriber;
import com.lantavo.arms.utils.RxUtils;
import com.lantavo.arms.mvp.BasePresenter;
import com.lantavo.mvp.model.OrderDetailModel;
import com.lantavo.webnative.JsActionDispatcher;

import app.contract.OrderPromoteModel;
import app.contract.WebResultView;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailPresenter extends BasePresenter<OrderPromoteModel, WebResultView> {

    public OrderDetailPresenter(WebResultView rootView) {
        super(rootView);
    }

    /**
     * Runs the action that the promotion reply carries.
     */
    public void loadPromote(String orderNo) {
        mModel.getPromote(orderNo)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<Object>(mRootView.getActivity(), mRootView.getProgressDialog(), true) {
                    @Override
                    public void onNext(Object result) {
                        super.onNext(result);
                        try {
                            // If the reply has no "action" key, getString throws and the exception
                            // is only printed, so nothing is dispatched.
                            JsActionDispatcher.dispatchAction(mRootView.getActivity(), new JSONObject(result.toString()).getString("action"), null);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public OrderPromoteModel createModel() {
        return new OrderDetailModel();
    }

    public void loadOrderDetail(String orderNo) {
        mModel.getOrderDetail(orderNo)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<Object>(mRootView.getActivity(), mRootView.getProgressDialog()) {
                    @Override
                    public void onNext(Object result) {
                        super.onNext(result);
                        try {
                            mRootView.handleResult(new JSONObject(result.toString()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
