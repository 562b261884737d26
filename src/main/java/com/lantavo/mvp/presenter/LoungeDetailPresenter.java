/*
 * Backs a lounge detail screen. It loads the detail, its action buttons, the favourite state, the
 * share list and the share count, and it adds or cancels a favourite. The favourite calls return
 * raw objects, whose toString is parsed as JSON to read a cid, and showMessage receives that cid.
 * A null message is sent after a cancel, and also when the favourite check's result field is not
 * "1". Only loadDetail and the two favourite changes use the view's progress dialog; the other
 * loads pass null and so run without one.
 */
package com.lantavo.mvp.presenter;

import com.lantavo.arms.base.subscriber.ProgressSubscriber;
import com.lantavo.arms.utils.RxUtils;
import com.lantavo.arms.mvp.BasePresenter;
import com.lantavo.mvp.model.LoungeDetailModel;
import com.lantavo.mvp.model.result.LoungeDetailButtonResult;
import com.lantavo.mvp.model.result.LoungeDetailResult;
import com.lantavo.mvp.model.result.ShareCountResult;
import com.lantavo.mvp.model.result.ShareListResult;

import app.contract.LoungeDetailModel2;
import app.contract.LoungeDetailView;

import org.json.JSONException;
import org.json.JSONObject;

public class LoungeDetailPresenter extends BasePresenter<LoungeDetailModel2, LoungeDetailView> {
    public LoungeDetailPresenter(LoungeDetailView rootView) {
        super(rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public LoungeDetailModel2 createModel() {
        return new LoungeDetailModel();
    }

    public void addFavour(String loungeID) {
        mModel.addFavour(loungeID)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<Object>(mRootView.getActivity(), mRootView.getProgressDialog(), true) {
                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        try {
                            JSONObject jsonObject = new JSONObject(o.toString());
                            // showMessage receives the reply's cid field; a reply without cid
                            // prints the JSONException and the view is not called.
                            String message = jsonObject.getString("cid");
                            mRootView.showMessage(message);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    public void cancelFavour(String favourId) {
        mModel.cancelFavour(favourId)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<Object>(mRootView.getActivity(), mRootView.getProgressDialog(), true) {
                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        // A cancel sends null to showMessage, the same value loadFavour sends when
                        // result is not "1".
                        mRootView.showMessage(null);
                    }
                });
    }

    public void loadDetail(String loungeID) {
        mModel.getDetail(loungeID)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<LoungeDetailResult>(mRootView.getActivity(), mRootView.getProgressDialog()) {
                    @Override
                    public void onNext(LoungeDetailResult detailResult) {
                        super.onNext(detailResult);
                        // The detail goes to showLoungeDetail unchanged; the buttons and favourite
                        // state come from the separate calls loadButton and loadFavour.
                        mRootView.showLoungeDetail(detailResult);
                    }
                });
    }

    public void loadButton(String loungeID) {
        mModel.getButton(loungeID)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<LoungeDetailButtonResult>(mRootView.getActivity(), null) {
                    @Override
                    public void onNext(LoungeDetailButtonResult detailResult) {
                        super.onNext(detailResult);
                        mRootView.showDetailButton(detailResult);
                    }
                });
    }

    public void loadFavour(String loungeID) {
        mModel.getFavour(loungeID)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<Object>(mRootView.getActivity(), null) {
                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        String message = null;
                        try {
                            JSONObject jsonObject = new JSONObject(o.toString());
                            // message starts as null and is set to cid only when result equals
                            // "1"; it is then sent either way. Example: {"result":"0"} gives
                            // showMessage(null), and {"result":"1","cid":"c"} gives
                            // showMessage("c"). If result is "1" but cid is absent, or result
                            // itself is absent, getString throws and nothing is sent.
                            if ("1".equals(jsonObject.getString("result"))) {
                                message = jsonObject.getString("cid");
                            }
                            mRootView.showMessage(message);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * airportCode and pmCode are passed on as strings unchanged.
     */
    public void loadShareList(String loungeID, String airportCode, String pmCode) {
        mModel.getShare(loungeID, airportCode, pmCode)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<ShareListResult>(mRootView.getActivity(), null) {
                    @Override
                    public void onNext(ShareListResult listResult) {
                        super.onNext(listResult);
                        mRootView.showShareList(listResult);
                    }
                });
    }

    public void loadShareCount(String loungeID, String airportCode) {
        // Unlike loadShareList, the count request takes no pmCode and is keyed by lounge and
        // airport only.
        mModel.getShareNum(loungeID, airportCode)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<ShareCountResult>(mRootView.getActivity(), null) {
                    @Override
                    public void onNext(ShareCountResult countResult) {
                        super.onNext(countResult);
                        mRootView.showShareCount(countResult);
                    }
                });
    }


}
