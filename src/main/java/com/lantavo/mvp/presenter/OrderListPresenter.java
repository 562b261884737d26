/*
 * Pages through the user's orders and cancels single orders through an OrderListModel, reporting
 * to an OrderListView. Both calls compose with RxUtils.bindToLifecycle(mRootView). loadOrderList
 * ends the view's loading state from whichever of onComplete or onError ends the stream.
 */
package com.lantavo.mvp.presenter;

import com.lantavo.arms.base.subscriber.ProgressSubscriber;
import com.lantavo.arms.utils.RxUtils;
import com.lantavo.arms.mvp.BasePresenter;
import com.lantavo.arms.http.exception.ApiException;
import com.lantavo.mvp.model.OrderListModel;
import com.lantavo.mvp.model.result.OrderResult;

import app.dialog.LoadingDialogHelper;
import app.contract.OrderListModel2;
import app.contract.OrderListView;

public class OrderListPresenter extends BasePresenter<OrderListModel2, OrderListView> {

    public OrderListPresenter(OrderListView rootView) {
        super(rootView);
    }

    public void loadOrderList(int page, String type, String orderType, boolean showLoading) {
        // page and type become strings by concatenation, so page 2 is sent as "2", and a null type
        // becomes the text "null".
        mModel.getOrderList(page + "", type + "", orderType)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<OrderResult>(mRootView.getActivity(), showLoading ? new LoadingDialogHelper(mRootView.getActivity()) : null, true) {
                    @Override
                    public void onNext(OrderResult result) {
                        super.onNext(result);
                        // A null or empty page list counts as no orders, so showEmptyOrders runs
                        // instead of showOrderList.
                        if (result.getPageOrder() != null && result.getPageOrder().size() > 0) {
                            mRootView.showOrderList(result.getPageOrder());
                        } else {
                            mRootView.showEmptyOrders();
                        }
                    }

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
                });
    }

    public void cancelOrder(String orderNo) {
        mModel.cancleOrder(orderNo)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<Object>(mRootView.getActivity(), mRootView.getProgressDialog(), true) {
                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        // After a cancel the view is only asked to stop refreshing; this presenter
                        // does not reload the list itself.
                        mRootView.stopRefresh();
                    }
                });
    }

    @Override
    public OrderListModel2 createModel() {
        return new OrderListModel();
    }
}
