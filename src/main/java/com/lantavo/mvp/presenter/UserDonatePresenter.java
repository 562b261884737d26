/*
 * Loads the donate card list through the model from createModel and passes the
 * DonateCardListResult to showDonateCards.
 */
package com.lantavo.mvp.presenter;

import app.dialog.LoadingDialogHelper;
import app.contract.DonateCardModel;
import app.contract.DonateCardView;
import com.lantavo.arms.base.subscriber.ProgressSubscriber;
import com.lantavo.arms.utils.RxUtils;
import com.lantavo.arms.mvp.BasePresenter;
import com.lantavo.mvp.model.UserDonateModel;
import com.lantavo.mvp.model.result.DonateCardListResult;

public class UserDonatePresenter extends BasePresenter<DonateCardModel, DonateCardView> {

    public UserDonatePresenter(DonateCardView rootView) {
        super(rootView);
    }

    @Override
    public DonateCardModel createModel() {
        return new UserDonateModel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void loadCardList() {
        // Uses a new LoadingDialogHelper instead of the view's getProgressDialog. It passes false
        // as the third argument, where most presenters here pass true.
        mModel.getCardList().compose(RxUtils.bindToLifecycle(mRootView)).subscribe(new ProgressSubscriber<DonateCardListResult>(mRootView.getActivity(), new LoadingDialogHelper(mRootView.getActivity()), false) {
            @Override
            public void onNext(DonateCardListResult result) {
                super.onNext(result);
                mRootView.showDonateCards(result);
            }

        });
    }
}
