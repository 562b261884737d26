/*
 * Fetches the order type tabs, and a user count for one order type, through an OrderListTabModel.
 * Each typed result goes straight to an OrderTypeView. Both requests compose with
 * RxUtils.bindToLifecycle(mRootView).
 */
package com.lantavo.mvp.presenter;

import com.lantavo.arms.base.subscriber.ProgressSubscriber;
import com.lantavo.arms.utils.RxUtils;
import com.lantavo.arms.mvp.BasePresenter;
import com.lantavo.mvp.model.OrderListTabModel;
import com.lantavo.mvp.model.result.OrderTypeResult;
import com.lantavo.mvp.model.result.UserNumResult;

import app.dialog.LoadingDialogHelper;
import app.contract.OrderTypeModel;
import app.contract.OrderTypeView;

public class OrderListTabPresenter extends BasePresenter<OrderTypeModel, OrderTypeView> {
    public OrderListTabPresenter(OrderTypeView rootView) {
        super(rootView);
    }

    public void loadOrderTypes() {
        mModel.getOrdetType()
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<OrderTypeResult>(mRootView.getActivity(), new LoadingDialogHelper(mRootView.getActivity()), true) {
                    @Override
                    public void onNext(OrderTypeResult result) {
                        super.onNext(result);
                        mRootView.showOrderTypes(result);
                    }
                });
    }

    public void loadUserNum(String orderType) {
        mModel.getUserNum(orderType)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<UserNumResult>(mRootView.getActivity(), null, true) {
                    @Override
                    public void onNext(UserNumResult result) {
                        super.onNext(result);
                        // The result goes to the view unchecked. Neither method overrides onError,
                        // so a failure reaches only ProgressSubscriber's own handling.
                        mRootView.showUserNum(result);
                    }
                });
    }

    @Override
    public OrderTypeModel createModel() {
        return new OrderListTabModel();
    }
}
