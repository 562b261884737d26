/*
 * Fetches a CIP coupon's detail and the airports where it can be used, both keyed by the coupon
 * number. The model returns untyped objects, so each onNext builds an org.json JSONObject from the
 * result's toString. loadDetail passes that object straight to showAirportInfo. loadAirports maps
 * each entry of its list array to an AirportInfoBean holding an airport name and code. Parse
 * failures are printed and swallowed, so the view gets no update.
 */
package com.lantavo.mvp.presenter;

import com.lantavo.arms.base.subscriber.ProgressSubscriber;
import com.lantavo.arms.utils.RxUtils;
import com.lantavo.arms.mvp.BasePresenter;
import com.lantavo.mvp.model.CIPTicketDetailModel;
import com.lantavo.mvp.model.bean.AirportInfoBean;

import app.contract.AirportDetailModel;
import app.contract.AirportInfoView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CIPTicketDetailPresenter extends BasePresenter<AirportDetailModel, AirportInfoView> {

    public CIPTicketDetailPresenter(AirportInfoView rootView) {
        super(rootView);
    }

    @Override
    public AirportDetailModel createModel() {
        return new CIPTicketDetailModel();
    }

    /**
     * Only delegates to the base presenter and adds no cleanup of its own.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void loadDetail(String couponNumber) {
        mModel.getDetail(couponNumber)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<Object>(mRootView.getActivity(), mRootView.getProgressDialog()) {

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mRootView.hideLoading();
                    }

                    @Override
                    public void onNext(Object baseResult) {
                        super.onNext(baseResult);
                        try {
                            JSONObject detail = new JSONObject(baseResult.toString());
                            mRootView.showAirportInfo(detail);
                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                    }
                });
    }

    public void loadAirports(String couponNumber) {
        mModel.getAirportList(couponNumber)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<Object>(mRootView.getActivity(), null) {

                    @Override
                    public void onNext(Object baseResult) {
                        super.onNext(baseResult);
                        try {
                            List<AirportInfoBean> m = new ArrayList<>();
                            JSONObject detail = new JSONObject(baseResult.toString());
                            // getJSONArray throws when the reply has no list key, and the catch
                            // below absorbs it, so no airports are shown. For example, a reply of
                            // {"list":[{"airPortName":"A","code":"B"}]} gives one bean named A
                            // with code B.
                            JSONArray array = detail.getJSONArray("list");
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject itemu = array.getJSONObject(i);
                                AirportInfoBean ticket = new AirportInfoBean();
                                // optString keeps an entry that lacks a field from throwing, so
                                // one incomplete entry does not drop the whole list.
                                ticket.setName(itemu.optString("airPortName"));
                                ticket.setCode(itemu.optString("code"));
                                m.add(ticket);
                            }
                            mRootView.showAirportInfos(m);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
