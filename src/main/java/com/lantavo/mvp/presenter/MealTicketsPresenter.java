/*
 * Loads the available meal tickets and creates an order for a chosen amount, passing each typed
 * result straight to the MealTicketView. The ticket list uses a subscriber built from the activity
 * alone. The order request shows a new LoadingDialogHelper created from the activity.
 */
package com.lantavo.mvp.presenter;

import com.lantavo.arms.base.subscriber.ProgressSubscriber;
import com.lantavo.arms.utils.RxUtils;
import com.lantavo.arms.mvp.BasePresenter;
import com.lantavo.mvp.model.MealTicketsModel;
import com.lantavo.mvp.model.result.MealTicketOrderResult;
import com.lantavo.mvp.model.result.MealTicketsResult;

import app.contract.MealTicketModel;
import app.contract.MealTicketView;
import app.dialog.LoadingDialogHelper;

public class MealTicketsPresenter extends BasePresenter<MealTicketModel, MealTicketView> {

    public MealTicketsPresenter(MealTicketView rootView) {
        super(rootView);
    }

    public void loadMealTickets() {
        mModel.getMealTickets()
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<MealTicketsResult>(mRootView.getActivity()) {
                    @Override
                    public void onNext(MealTicketsResult result) {
                        super.onNext(result);
                        // showTickets receives the result exactly as the model produced it, with
                        // no checks here.
                        mRootView.showTickets(result);
                    }
                });
    }

    @Override
    public MealTicketModel createModel() {
        return new MealTicketsModel();
    }

    public void loadOrder(String amount) {
        // amount stays a String and is forwarded to getOrder unparsed, so its format is whatever
        // the model accepts.
        mModel.getOrder(amount)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<MealTicketOrderResult>(mRootView.getActivity(), new LoadingDialogHelper(mRootView.getActivity()), true) {
                    @Override
                    public void onNext(MealTicketOrderResult mealTicketOrderResult) {
                        super.onNext(mealTicketOrderResult);
                        mRootView.showOrder(mealTicketOrderResult);
                    }
                });
    }
}
