/*
 * Drives a list of collected entries for a CollectView. loadCollectList requests one page from the
 * CollectListModel and gives the view either the entries or an empty state. deleteCollect removes
 * one entry by id and then notifies the view. Both requests are composed with
 * RxUtils.bindToLifecycle(mRootView). The presenter keeps no paging state, so callers supply the
 * page number.
 */
package com.lantavo.mvp.presenter;

import com.lantavo.arms.base.subscriber.ProgressSubscriber;
import com.lantavo.arms.http.exception.ApiException;
import com.lantavo.arms.utils.RxUtils;
import com.lantavo.arms.mvp.BasePresenter;
import com.lantavo.mvp.model.CollectListModel;
import com.lantavo.mvp.model.result.CollectListResult;

import app.contract.CollectModel;
import app.contract.CollectView;

public class CollectListPresenter extends BasePresenter<CollectModel, CollectView> {
    public CollectListPresenter(CollectView collectView) {
        super(collectView);
    }

    /**
     * Deletes the entry identified by id; the view is told only after the server call emits a
     * value, not optimistically.
     */
    public void deleteCollect(String id) {
        mModel.collectDelete(id)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<Object>(mRootView.getActivity(), mRootView.getProgressDialog()) {
                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        mRootView.onDeleteSuccess();
                    }
                });
    }

    @Override
    public CollectModel createModel() {
        return new CollectListModel();
    }

    public void loadCollectList(int page, String type) {
        // The page number is sent as a string; page 2 becomes "2".
        mModel.getCollectList(page+"", type)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<CollectListResult>(mRootView.getActivity(), null) {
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

                    @Override
                    public void onNext(CollectListResult collectListResult) {
                        super.onNext(collectListResult);
                        // A null list and a zero-length list are treated alike, so a later page
                        // with no entries also calls showEmpty rather than leaving earlier pages
                        // untouched.
                        if (collectListResult.getList() != null && collectListResult.getList().size() > 0) {
                            mRootView.showCollects(collectListResult);
                        } else {
                            mRootView.showEmpty();
                        }
                    }
                });
    }
}
