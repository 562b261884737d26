/*
 * Loads a card list with no type argument and passes it to showCardList. It mirrors
 * CardListPresenter, except that getCardList takes no parameter and the model class comes from the
 * result package. showProgress chooses the view's dialog or null, and hideLoading runs on both
 * completion and error.
 */
package com.lantavo.mvp.presenter;

import com.lantavo.arms.base.subscriber.ProgressSubscriber;
import com.lantavo.arms.http.exception.ApiException;
import com.lantavo.arms.utils.RxUtils;
import com.lantavo.arms.mvp.BasePresenter;
import com.lantavo.mvp.model.result.CardListResult;
import com.lantavo.mvp.model.result.CardListUnbindModel;

import app.contract.CardModel;
import app.contract.CardView;

public class CardListUnbindPresenter extends BasePresenter<CardModel, CardView> {

    /**
     * Only delegates to the base presenter.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public CardModel createModel() {
        return new CardListUnbindModel();
    }

    public CardListUnbindPresenter(CardView rootView) {
        super(rootView);
    }

    public void loadCardList(final boolean showProgress) {
        mModel.getCardList()
                .compose(RxUtils.bindToLifecycle(mRootView)) // 管理生命周期
                .subscribe(new ProgressSubscriber<CardListResult>(mRootView.getActivity(),
                        showProgress ? mRootView.getProgressDialog() : null) {

                    @Override
                    public void onNext(CardListResult cardListResult) {
                        super.onNext(cardListResult);
                        // The list goes to the view without a null check.
                        mRootView.showCardList(cardListResult);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mRootView.hideLoading();
                    }

                    @Override
                    public void onError(ApiException ex) {
                        // Error also ends loading, so a failed request does not leave the view in
                        // its loading state.
                        super.onError(ex);
                        mRootView.hideLoading();
                    }
                });
    }
}
