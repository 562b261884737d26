/*
 * Binds a card by activation code. bindFullName sends dragonCode, code and dragonKey to the model,
 * which answers with a String. That String is parsed into a JSONObject and handed to showJson, and
 * the view decides what the reply means.
 */
package com.lantavo.mvp.presenter;

import com.lantavo.arms.base.subscriber.ProgressSubscriber;
import com.lantavo.arms.utils.RxUtils;
import com.lantavo.arms.mvp.BasePresenter;
import com.lantavo.mvp.model.CardBindActivationCodeModel;

import app.contract.FullNameModel;
import app.contract.JsonView2;

import org.json.JSONException;
import org.json.JSONObject;

public class CardBindActivationCodePresenter extends BasePresenter<FullNameModel, JsonView2> {

    public CardBindActivationCodePresenter(JsonView2 rootView) {
        super(rootView);
    }

    @Override
    public FullNameModel createModel() {
        return new CardBindActivationCodeModel();
    }

    /**
     * Only delegates to the base presenter.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void bindFullName(String dragonCode, String code, String dragonKey) {

        mModel.bindFullName(dragonCode, code, dragonKey)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<String>(mRootView.getActivity(), mRootView.getProgressDialog()) {

                    @Override
                    public void onNext(String string) {
                        super.onNext(string);
                        try {
                            JSONObject json = new JSONObject(string);
                            mRootView.showJson(json);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                });
    }
}
