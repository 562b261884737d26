/*
 * Loads a paged list of CIP coupons, or the coupons for one code, and turns the raw JSON reply
 * into an EquityListResult for the view. The page field is the shared state. A refresh resets it
 * to 1, and each successful parse tells the view whether this is the first page, then advances
 * page. A call with a non-null code uses getEquity and ignores page, but parsing still advances
 * it.
 */
package com.lantavo.mvp.presenter;

import com.lantavo.activity.R;
import com.lantavo.arms.base.subscriber.ProgressSubscriber;
import com.lantavo.arms.http.exception.ApiException;
import com.lantavo.arms.utils.RxUtils;
import com.lantavo.arms.mvp.BasePresenter;
import com.lantavo.mvp.model.CIPTicketListModel;
import com.lantavo.mvp.model.bean.EquityBean;
import com.lantavo.mvp.model.result.EquityListResult;

import app.contract.MyEquityModel;
import app.contract.EquityListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CIPTicketListPresenter extends BasePresenter<MyEquityModel, EquityListView> {
    /**
     * Page number for the next paged request; it starts at 1, is reset only by a refresh and is
     * advanced only after a successful parse.
     */
    int page = 1;

    public CIPTicketListPresenter(EquityListView rootView) {
        super(rootView);
    }

    @Override
    public MyEquityModel createModel() {
        return new CIPTicketListModel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void loadTickets(String status, String code, boolean isRefresh, boolean showProgress) {

        if (isRefresh) {
            page = 1;
        }

        // With showProgress false the dialog is null. hideLoading runs on both completion and
        // error, so the view's loading state ends either way.
        ProgressSubscriber subscriber = new ProgressSubscriber<Object>(mRootView.getActivity(),
                showProgress ? mRootView.getProgressDialog() : null) {

            @Override
            public void onComplete() {
                super.onComplete();
                mRootView.hideLoading();
            }

            @Override
            public void onError(ApiException ex) {
                super.onError(ex);
                mRootView.hideLoading();
            }

            @Override
            public void onNext(Object baseResult) {
                super.onNext(baseResult);
                handleTicketList(baseResult);
            }
        };
        // A null code requests page number page of the list for status; any other code looks up by
        // code alone.
        if (code == null) {
            mModel.getMyEquity(status, page)
                    .compose(RxUtils.bindToLifecycle(mRootView))
                    .subscribe(subscriber);
        } else {
            mModel.getEquity(code)
                    .compose(RxUtils.bindToLifecycle(mRootView))
                    .subscribe(subscriber);
        }
    }

    private void handleTicketList(Object baseResult) {
        try {
            JSONObject jo = new JSONObject(baseResult.toString());

            // A reply without a list key becomes an empty array, so the view still receives an
            // empty result rather than no call.
            JSONArray array = jo.has("list") ? jo.getJSONArray("list") : new JSONArray();
            EquityListResult result = new EquityListResult();
            result.setList(new ArrayList<>());
            for (int i = 0; i < array.length(); i++) {
                JSONObject itemu = array.getJSONObject(i);
                EquityBean ticket = new EquityBean();
                ticket.setAgentName(itemu.optString("couponCompany"));
                ticket.setDateDesc(mContext.getString(R.string.cip_date) + " " + itemu.optString("endTime"));
                ticket.setName(itemu.optString("couponname"));
                // useNum is given the 人次 suffix, so a useNum of 3 shows as 3人次.
                ticket.setValue(itemu.optString("useNum") + "人次");
                ticket.setStatus(itemu.optString("cState"));
                ticket.setUserAgentId(itemu.optString("cipcouponNumber"));
                result.getList().add(ticket);
            }
            // For example, a refresh sets page to 1 and the view receives true, then page becomes
            // 2; the next load requests page 2 and the view receives false.
            mRootView.showEquityList(result, page == 1 ? true : false);
            page++;
        } catch (Exception e) {
            // A parse failure skips both showEquityList and page++, so the same page is requested
            // again next time.
            e.printStackTrace();
        }
    }

}
