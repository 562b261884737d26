/*
 * Refreshes a QR code and hands the JSON reply to a JsonView. refreshQRCode calls the
 * QRCodeModel's updateQRCode, binds the stream to the view's lifecycle and parses each emitted
 * string as JSON. It then routes either the data object or the tips text to showJson.
 */
package com.lantavo.mvp.presenter;

import com.lantavo.arms.base.subscriber.ProgressSubscriber;
import com.lantavo.arms.utils.RxUtils;
import com.lantavo.arms.mvp.BasePresenter;
import com.lantavo.mvp.model.QRCodeModel;

import app.contract.JsonView;
import app.contract.QrCodeModel;

import org.json.JSONException;
import org.json.JSONObject;

public class QRCodePresenter extends BasePresenter<QrCodeModel, JsonView> {
    public QRCodePresenter(JsonView rootView) {
        super(rootView);
    }

    @Override
    public QrCodeModel createModel() {
        return new QRCodeModel();
    }

    /**
     * dragonCode is forwarded unchanged to the model's updateQRCode call.
     */
    public void refreshQRCode(String dragonCode){
        mModel.updateQRCode(dragonCode).compose(RxUtils.bindToLifecycle(mRootView)).subscribe(new ProgressSubscriber<String>(mRootView.getActivity()) {
            @Override
            public void onNext(String s) {
                super.onNext(s);
                try {
                    JSONObject json = new JSONObject(s);
                    // optString falls back to "00" when state is absent, so such a reply takes the
                    // tips branch; if it also lacks tips, the view is not called at all.
                    if("11".equals(json.optString("state","00"))){
                        mRootView.showJson(json.getJSONObject("data"),null);
                    } else if(json.has("tips")){
                        mRootView.showJson(null,json.getString("tips"));
                    }
                } catch (JSONException e) {
                    // A reply that is not valid JSON, or a state "11" reply without a data object,
                    // is only printed, and showJson is not called.
                    e.printStackTrace();
                }
            }
        });
    }
}
