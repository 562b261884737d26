package com.lantavo.mvp.presenter;

import com.lantavo.arms.net.subscriber.ProgressSubscriber;
import com.lantavo.arms.utils.RxUtils;
import com.lantavo.arms.mvp.BasePresenter;
import com.lantavo.mvp.model.OrderListTabModel;
import com.lantavo.mvp.model.result.OrderTypeResult;
import com.lantavo.mvp.model.result.UserNumResult;

import app.dialog.LoadingDialogHelper;
import app.contract.OrderTypeModel;
import app.contract.OrderTypeView;

/**
 * Presenter for the order-type tabs and the user count.
 */
public class OrderListTabPresenter extends BasePresenter<OrderTypeModel, OrderTypeView> {
    public OrderListTabPresenter(OrderTypeView rootView) {
        super(rootView);
    }

    public void loadOrderTypes() {
        mModel.getOrdetType()
                .compose(RxUtils.bindToLifecycle(mView))
                .subscribe(new ProgressSubscriber<OrderTypeResult>(mView.getActivity(), new LoadingDialogHelper(mView.getActivity()), true) {
                    @Override
                    public void onNext(OrderTypeResult result) {
                        super.onNext(result);
                        mView.showOrderTypes(result);
                    }
                });
    }

    public void loadUserNum(String userId) {
        mModel.getUserNum(userId)
                .compose(RxUtils.bindToLifecycle(mView))
                .subscribe(new ProgressSubscriber<UserNumResult>(mView.getActivity(), null, true) {
                    @Override
                    public void onNext(UserNumResult result) {
                        super.onNext(result);
                        mView.showUserNum(result);
                    }
                });
    }

    @Override
    public OrderTypeModel createModel() {
        return new OrderListTabModel();
    }
}
