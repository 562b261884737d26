/*
 * Loads lounge lists and their filter options for a LoungeListView. Each call fetches a fresh
 * lounge list, with an optional progress dialog, and ends with hideLoading whether it completes or
 * fails. Filter options for lounge types 0 and 1 are cached in two fields after their first
 * successful load and served from there on later calls. The view therefore gets the same
 * FilterResult for those types for the presenter's lifetime.
 */
package com.lantavo.mvp.presenter;

import com.lantavo.arms.base.subscriber.ProgressSubscriber;
import com.lantavo.arms.http.exception.ApiException;
import com.lantavo.arms.utils.RxUtils;
import com.lantavo.arms.mvp.BasePresenter;
import com.lantavo.mvp.model.LoungeListModel;
import com.lantavo.mvp.model.result.FilterResult;
import com.lantavo.mvp.model.result.LoungeListResult;

import app.contract.LoungeListModel2;
import app.contract.LoungeListView;

import java.util.HashMap;

public class LoungeListPresenter extends BasePresenter<LoungeListModel2, LoungeListView> {

    /**
     * Cached filter for lounge type 0. It is null until its first successful load and is not
     * cleared anywhere in this class.
     */
    FilterResult defaultFilter;
    /**
     * Cached filter for lounge type 1, with the same lifetime as defaultFilter.
     */
    FilterResult secondaryFilter;

    public LoungeListPresenter(LoungeListView rootView) {
        super(rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public LoungeListModel2 createModel() {
        return new LoungeListModel();
    }

    /**
     * loungeType is handed back to showLoungeList;
     * isShowDialog false loads without a dialog.
     */
    public void loadLoungeList(String airportCode, String dragonCode, final int loungeType, HashMap<String, Object> filter, boolean isShowDialog) {
        mModel.getFilterList(airportCode, dragonCode, loungeType, filter)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<LoungeListResult>(mRootView.getActivity(), isShowDialog ? mRootView.getProgressDialog() : null) {
                    @Override
                    public void onNext(LoungeListResult loungeListResult) {
                        super.onNext(loungeListResult);
                        mRootView.showLoungeList(loungeListResult, loungeType);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // hideLoading runs on both completion and error, so the view's loading
                        // indicator closes whichever way the request ends.
                        mRootView.hideLoading();
                    }

                    @Override
                    public void onError(ApiException ex) {
                        super.onError(ex);
                        mRootView.hideLoading();
                    }
                });
    }

    /**
     * Types 0 and 1 are served from cache once loaded; any other type is fetched every time and
     * not cached.
     */
    public void loadFilterData(String airportCode, int loungeType) {
        // Example: the first call with type 0 finds defaultFilter null and fetches it; a second
        // call with type 0 returns here without a request. A failed fetch leaves the field null,
        // so the next call tries again.
        if (0 == loungeType && defaultFilter != null) {
            mRootView.showFilter(defaultFilter, loungeType);
            return;
        }

        if (1 == loungeType && secondaryFilter != null) {
            mRootView.showFilter(secondaryFilter, loungeType);
            return;
        }

        mModel.getFilterData(airportCode, loungeType)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<FilterResult>(mRootView.getActivity()) {
                    @Override
                    public void onNext(FilterResult filterResult) {
                        super.onNext(filterResult);
                        // Type 1 goes to secondaryFilter and type 0 to defaultFilter; other
                        // types are not cached.
                        if (1 == loungeType) {
                            LoungeListPresenter.this.secondaryFilter = filterResult;
                        } else if (0 == loungeType) {
                            LoungeListPresenter.this.defaultFilter = filterResult;
                        }
                        mRootView.showFilter(filterResult, loungeType);
                    }
                });
    }
}
