/*
 * Loads the user's cards of one type and gives the CardListResult to showCards. cardType goes to
 * the model unchanged, and showProgress chooses between the view's progress dialog and none.
 * hideLoading is called on both completion and error, so the view's loading state ends either way.
 */
package com.lantavo.mvp.presenter;

import com.lantavo.arms.base.subscriber.ProgressSubscriber;
import com.lantavo.arms.http.exception.ApiException;
import com.lantavo.arms.utils.RxUtils;
import com.lantavo.arms.mvp.BasePresenter;
import com.lantavo.mvp.model.CardListModel;
import com.lantavo.mvp.model.result.CardListResult;

import app.contract.CardListModel2;
import app.contract.CardListView;

public class CardListPresenter extends BasePresenter<CardListModel2, CardListView> {

    /**
     * Only delegates to the base presenter.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public CardListModel2 createModel() {
        return new CardListModel();
    }

    public CardListPresenter(CardListView rootView) {
        super(rootView);
    }

    public void loadCardList(final int cardType, final boolean showProgress) {

        mModel.getCardList(cardType)
                .compose(RxUtils.bindToLifecycle(mRootView)) // 管理生命周期
                .subscribe(new ProgressSubscriber<CardListResult>(mRootView.getActivity(),
                        showProgress ? mRootView.getProgressDialog() : null) {

                    @Override
                    public void onNext(CardListResult cardListResult) {
                        super.onNext(cardListResult);
                        mRootView.showCards(cardListResult);
                    }

                    @Override
                    public void onComplete() {
                        // In RxJava, onComplete follows onNext on success, so the cards are shown
                        // before loading is hidden.
                        super.onComplete();
                        mRootView.hideLoading();
                    }

                    @Override
                    public void onError(ApiException ex) {
                        // Ending loading on error too keeps a failed request from leaving the view
                        // in its loading state.
                        super.onError(ex);
                        mRootView.hideLoading();
                    }
                });
    }
}
