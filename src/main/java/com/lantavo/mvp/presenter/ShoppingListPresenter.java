/*
 * Loads shopping items and filter options for a list screen. loadList and loadFilterList both end
 * in showShoppingList and call hideLoading on completion and on error. loadFilterList also
 * reshapes the list so each titled item is preceded by a header entry. loadFilterData fetches the
 * filter options once and keeps them in filterResult, so later calls reuse the stored result
 * without a new request.
 */
package com.lantavo.mvp.presenter;

import app.contract.ShoppingModel;
import app.contract.ShoppingView;
import com.lantavo.arms.base.subscriber.ProgressSubscriber;
import com.lantavo.arms.http.exception.ApiException;
import com.lantavo.arms.utils.RxUtils;
import com.lantavo.arms.mvp.BasePresenter;
import com.lantavo.mvp.model.ShoppingListModel;
import com.lantavo.mvp.model.bean.ShoppingBean;
import com.lantavo.mvp.model.result.FilterResult;
import com.lantavo.mvp.model.result.ShoppingListResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShoppingListPresenter extends BasePresenter<ShoppingModel, ShoppingView> {
    /**
     * Holds the options from the first successful loadFilterData and stays null until then. This
     * class never clears it, so a later call with a different airportCode still gets the first
     * result.
     */
    FilterResult filterResult;

    public ShoppingListPresenter(ShoppingView rootView) {
        super(rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public ShoppingModel createModel() {
        return new ShoppingListModel();
    }

    /**
     * 获取商品列表
     */
    public void loadList(String airportCode, boolean showProgress) {
        // showProgress picks between the view's progress dialog and null. hideLoading is called in
        // both onComplete and onError, so the view is told to stop loading whether the request
        // completes or fails.
        mModel.getList(airportCode).compose(RxUtils.bindToLifecycle(mRootView)).subscribe(new ProgressSubscriber<ShoppingListResult>(mRootView.getActivity(), showProgress ? mRootView.getProgressDialog() : null) {
            @Override
            public void onNext(ShoppingListResult result) {
                super.onNext(result);
                // A null result skips showShoppingList entirely. loadFilterList instead sends an
                // empty list.
                if (result != null) {
                    mRootView.showShoppingList(result.getList());
                }
            }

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
        });
    }

    public void loadFilterList(String categoryId, HashMap<String, Object> params, boolean showProgress) {
        mModel.getFilterList(categoryId, params).compose(RxUtils.bindToLifecycle(mRootView)).subscribe(new ProgressSubscriber<ShoppingListResult>(mRootView.getActivity(), showProgress ? mRootView.getProgressDialog() : null) {
            @Override
            public void onNext(ShoppingListResult result) {
                super.onNext(result);
                // A null result or null list still reaches the view here, as an empty list.
                List<ShoppingBean> beans = new ArrayList<>();
                if (result != null && result.getList() != null) {
                    for (ShoppingBean bean : result.getList()) {
                        // 有标题的条目前先插入一个标题项
                        if (bean.getTitle() != null) {
                            ShoppingBean bean1 = new ShoppingBean();
                            bean1.setTitle(bean.getTitle());
                            bean1.setItemType(1);
                            beans.add(bean1);
                        } else {
                            bean.setItemType(0);
                        }
                        beans.add(bean);
                    }
                }
                mRootView.showShoppingList(beans);
            }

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
        });
    }

    public void loadFilterData(String airportCode) {
        // Cached options are shown at once and no request is sent.
        if (filterResult != null) {
            mRootView.showFilter(filterResult);
            return;
        }
        mModel.getFilterData(airportCode).compose(RxUtils.bindToLifecycle(mRootView)).subscribe(new ProgressSubscriber<FilterResult>(mRootView.getActivity()) {
            @Override
            public void onNext(FilterResult result) {
                super.onNext(result);
                // The result is stored before it is shown, so the next call takes the cached
                // branch. A failed request stores nothing, and the next call tries again.
                filterResult = result;
                mRootView.showFilter(result);
            }
        });
    }
}
