/*
 * Supports manual card binding with three separate requests to BindCardModel. updateUserName saves
 * a name and toggles the bind control. checkDragoncode checks a dragonCode and passes the parsed
 * JSON reply to showBindResult. loadBindCardTips fetches a BindCardTipsResult for showBindTips.
 * Each request is lifecycle-bound and runs through ProgressSubscriber with the view's dialog.
 */
package com.lantavo.mvp.presenter;

import com.lantavo.arms.base.subscriber.ProgressSubscriber;
import com.lantavo.arms.utils.RxUtils;
import com.lantavo.arms.http.exception.ApiException;
import com.lantavo.arms.mvp.BasePresenter;
import com.lantavo.mvp.model.CardBindManualModel;
import com.lantavo.mvp.model.result.BindCardTipsResult;

import app.contract.BindCardModel;
import app.contract.BindCardView;

import org.json.JSONException;
import org.json.JSONObject;

public class CardBindManualPresenter extends BasePresenter<BindCardModel, BindCardView> {

    public CardBindManualPresenter(BindCardView rootView) {
        super(rootView);
    }

    @Override
    public BindCardModel createModel() {
        return new CardBindManualModel();
    }

    /**
     * Only delegates to the base presenter.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void updateUserName(String name) {

        // setBindEnabled follows the name update: false when the request fails and true on any
        // response, and the body is not read.
        mModel.updateUserName(name)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<Object>(mRootView.getActivity(), mRootView.getProgressDialog(), true) {

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        mRootView.setBindEnabled(false);
                    }

                    @Override
                    public void onNext(Object baseResult) {
                        super.onNext(baseResult);
                        mRootView.setBindEnabled(true);
                    }
                });
    }

    public void checkDragoncode(String dragonCode) {

        // The model answers with a raw String, which is parsed here rather than mapped to a result
        // class.
        mModel.checkDragoncode(dragonCode)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<String>(mRootView.getActivity(), mRootView.getProgressDialog()) {

                    @Override
                    public void onNext(String string) {
                        super.onNext(string);
                        try {
                            JSONObject json = new JSONObject(string);
                            mRootView.showBindResult(json);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    public void loadBindCardTips() {

        mModel.getBindCardTips()
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<BindCardTipsResult>(mRootView.getActivity(), mRootView.getProgressDialog()) {

                    @Override
                    public void onNext(BindCardTipsResult baseResult) {
                        super.onNext(baseResult);
                        // The tips result is handed over with no null check.
                        mRootView.showBindTips(baseResult);
                    }
                });
    }
}
