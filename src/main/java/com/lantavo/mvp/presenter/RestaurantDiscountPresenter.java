/*
 * Loads and redeems restaurant tickets for a WebActionView. loadResTicket asks the
 * RestaurantDiscountModel for the tickets of one restaurant and type, and useResTicket sends a
 * ticket id. Both parse the emitted object's toString form as JSON and pass the resulting
 * JSONObject to the view, through showTicket and showTicketUsed.
 */
package com.lantavo.mvp.presenter;

import com.lantavo.arms.base.subscriber.ProgressSubscriber;
import com.lantavo.arms.utils.RxUtils;
import com.lantavo.arms.http.exception.ApiException;
import com.lantavo.arms.mvp.BasePresenter;
import com.lantavo.mvp.model.RestaurantDiscountModel;

import app.contract.ResTicketModel;
import app.contract.WebActionView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 餐厅优惠
 */

public class RestaurantDiscountPresenter extends BasePresenter<ResTicketModel, WebActionView> {
    public RestaurantDiscountPresenter(WebActionView rootView) {
        super(rootView);
    }

    @Override
    public ResTicketModel createModel() {
        return new RestaurantDiscountModel();
    }

    public void loadResTicket(String restaurantCode, String type) {
        mModel.getResticket(restaurantCode, type).compose(RxUtils.bindToLifecycle(mRootView)).subscribe(new ProgressSubscriber<Object>(mRootView.getActivity(), mRootView.getProgressDialog()) {
            @Override
            public void onError(ApiException e) {
                // On error the view still gets showTicket, with null, so it can end its loading
                // state. The view must handle a null argument.
                super.onError(e);
                mRootView.showTicket(null);
            }

            @Override
            public void onNext(Object o) {
                super.onNext(o);
                try {
                    JSONObject jsonObject = new JSONObject(o.toString());
                    // If the reply is not valid JSON, the exception is only printed and showTicket
                    // is not called, unlike the error path above, which still calls it with null.
                    mRootView.showTicket(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void useResTicket(String id) {
        mModel.useResTicket(id).compose(RxUtils.bindToLifecycle(mRootView)).subscribe(new ProgressSubscriber<Object>(mRootView.getActivity(), mRootView.getProgressDialog(), true) {
            @Override
            public void onNext(Object o) {
                super.onNext(o);
                try {
                    JSONObject jsonObject = new JSONObject(o.toString());
                    // A parse failure is printed and showTicketUsed is not called, so the view
                    // hears nothing of this redemption.
                    mRootView.showTicketUsed(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
