/*
 * Looks up prices and submits orders of several product kinds through an OrderConfirmModel,
 * reporting to a JsonCallbackView. Every request composes with RxUtils.bindToLifecycle(mRootView)
 * and subscribes with a ProgressSubscriber given a new LoadingDialogHelper for the activity.
 * Replies arrive as untyped Objects, and onNext parses result.toString() into a JSONObject. Price
 * lookups hand that object whole to the view, while order submissions pull out orderNo for
 * showOrderCreated. submitOrder is the public entry for orders: it picks a private submit method
 * from a type code and casts params to that method's params class.
 */
package com.lantavo.mvp.presenter;

import android.text.TextUtils;

import com.lantavo.activity.R;
import com.lantavo.arms.base.subscriber.ProgressSubscriber;
import com.lantavo.arms.utils.RxUtils;
import com.lantavo.arms.mvp.BasePresenter;
import com.lantavo.mvp.model.OrderConfirmModel;
import com.lantavo.mvp.model.params.CIPOrderParams;
import com.lantavo.mvp.model.params.CarParkOrderParams;
import com.lantavo.mvp.model.params.DonateOrderParams;
import com.lantavo.mvp.model.params.MembershipOrderParams;
import com.lantavo.mvp.model.params.PointRechargeOrderParams;
import com.lantavo.mvp.model.params.VipcarOrderParams;
import com.lantavo.mvp.model.params.VvipOrderParams;

import app.dialog.LoadingDialogHelper;
import app.contract.OrderModel;
import app.contract.JsonCallbackView;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderConfirmPresenter extends BasePresenter<OrderModel, JsonCallbackView> {
    @Override
    public OrderModel createModel() {
        return new OrderConfirmModel();
    }

    public OrderConfirmPresenter(JsonCallbackView rootView) {
        super(rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void loadMembershipPrice(MembershipOrderParams params) {
        // Fetches the membership price and passes the whole parsed reply to showMembershipPrice.
        mModel.getMembershipPrice(params)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<Object>(mRootView.getActivity(), new LoadingDialogHelper(mRootView.getActivity())) {
                    @Override
                    public void onNext(Object result) {
                        super.onNext(result);
                        try {
                            // result.toString() must yield JSON object text. A JSON array or a
                            // plain value throws JSONException, which is printed, and the view is
                            // not called.
                            mRootView.showMembershipPrice(new JSONObject(result.toString()));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Same pattern as the price lookup, but the result goes to showCarParkPrice.
     */
    public void loadCarInfo(CarParkOrderParams params) {
        // The model's getGetCarInfo reply is handled as in loadMembershipPrice: parsed as JSON and
        // passed to showCarParkPrice, or printed on a parse failure.
        mModel.getGetCarInfo(params)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<Object>(mRootView.getActivity(), new LoadingDialogHelper(mRootView.getActivity())) {
                    @Override
                    public void onNext(Object result) {
                        super.onNext(result);
                        try {
                            mRootView.showCarParkPrice(new JSONObject(result.toString()));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    public void submitOrder(String type, Object params) {
        // the order type code decides which params class was passed in
        switch (type) {
            case "1":
                submitMembershipOrder((MembershipOrderParams) params);
                break;
            case "11":
                submitParkingOrder((CarParkOrderParams) params);
                break;
            case "2":
                submitPointRechargeOrder((PointRechargeOrderParams) params);
                break;
            case "6":
                submitDonateOrder((DonateOrderParams) params);
                break;
            case "3":
                submitVipcarOrder((VipcarOrderParams) params);
                break;
            case "7":
                submitCIPOrder((CIPOrderParams) params);
                break;
            case "4":
            case "22":
                submitVvipOrder((VvipOrderParams) params);
                break;
            // Unmatched codes fall through here and are ignored with no feedback to the view.
            default:
                break;
        }
    }

    /**
     * Every submit method expects an "orderNo" string in the response. If it is missing, getString
     * throws JSONException, which is only printed, so showOrderCreated never runs.
     */
    private void submitMembershipOrder(MembershipOrderParams params) {
        // Membership order, code "1": saves the order and forwards the returned orderNo.
        mModel.saveMembershipOrder(params)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<Object>(mRootView.getActivity(), new LoadingDialogHelper(mRootView.getActivity())) {
                    @Override
                    public void onNext(Object result) {
                        super.onNext(result);
                        try {
                            String orderNo = new JSONObject(result.toString()).getString("orderNo");
                            mRootView.showOrderCreated(orderNo);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void submitParkingOrder(CarParkOrderParams params) {
        // Checked locally before any network call. A null take date, or a null or empty flight
        // number, shows the input-error toast and returns, so neither a request nor a loading
        // dialog is started.
        if (params.getTakeDate() == null || TextUtils.isEmpty(params.getFlightNo())) {
            mRootView.showToast(R.string.toast_info_input_erro);
            return;
        }

        // Only reached when both a take date and a flight number are set.
        mModel.saveParkingOrder(params)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<Object>(mRootView.getActivity(), new LoadingDialogHelper(mRootView.getActivity())) {
                    @Override
                    public void onNext(Object result) {
                        super.onNext(result);
                        try {
                            String orderNo = new JSONObject(result.toString()).getString("orderNo");
                            mRootView.showOrderCreated(orderNo);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void submitPointRechargeOrder(PointRechargeOrderParams params) {
        // Point recharge order, code "2"; the reply is handled like the other submit methods.
        mModel.savePointRechargeOrder(params)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<Object>(mRootView.getActivity(), new LoadingDialogHelper(mRootView.getActivity())) {
                    @Override
                    public void onNext(Object result) {
                        super.onNext(result);
                        try {
                            String orderNo = new JSONObject(result.toString()).getString("orderNo");
                            mRootView.showOrderCreated(orderNo);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void submitDonateOrder(DonateOrderParams params) {
        // Donation order, code "6".
        mModel.saveDonateOrder(params)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<Object>(mRootView.getActivity(), new LoadingDialogHelper(mRootView.getActivity())) {
                    @Override
                    public void onNext(Object result) {
                        super.onNext(result);
                        try {
                            String orderNo = new JSONObject(result.toString()).getString("orderNo");
                            mRootView.showOrderCreated(orderNo);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void submitVipcarOrder(VipcarOrderParams params) {
        // Vipcar order, code "3".
        mModel.saveVipcarOrder(params)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<Object>(mRootView.getActivity(), new LoadingDialogHelper(mRootView.getActivity())) {
                    @Override
                    public void onNext(Object result) {
                        super.onNext(result);
                        try {
                            String orderNo = new JSONObject(result.toString()).getString("orderNo");
                            mRootView.showOrderCreated(orderNo);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void submitCIPOrder(CIPOrderParams params) {
        // CIP order, code "7".
        mModel.saveCIPOrder(params)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<Object>(mRootView.getActivity(), new LoadingDialogHelper(mRootView.getActivity())) {
                    @Override
                    public void onNext(Object result) {
                        super.onNext(result);
                        try {
                            String orderNo = new JSONObject(result.toString()).getString("orderNo");
                            mRootView.showOrderCreated(orderNo);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void submitVvipOrder(VvipOrderParams params) {
        // Reached for both codes "4" and "22". Both share VvipOrderParams and the saveVvipOrder
        // request, and this method sends only params, not the code.
        mModel.saveVvipOrder(params)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<Object>(mRootView.getActivity(), new LoadingDialogHelper(mRootView.getActivity())) {
                    @Override
                    public void onNext(Object result) {
                        super.onNext(result);
                        try {
                            String orderNo = new JSONObject(result.toString()).getString("orderNo");
                            mRootView.showOrderCreated(orderNo);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
