/*
 * Backs a restaurant list screen. It loads food types and filter options for an airport, and loads
 * the restaurant list either by airport alone or filtered by city and parameters. Food types and
 * filter data are cached in fields after their first success, so later calls answer from memory
 * with no request. Both list loads let the caller choose whether the view's progress dialog is
 * used, and both call hideLoading on completion and on error.
 */
package com.lantavo.mvp.presenter;

import com.lantavo.arms.base.subscriber.ProgressSubscriber;
import com.lantavo.arms.http.exception.ApiException;
import com.lantavo.arms.utils.RxUtils;
import com.lantavo.arms.mvp.BasePresenter;
import com.lantavo.mvp.model.RestaurantListModel;
import com.lantavo.mvp.model.result.FilterResult;
import com.lantavo.mvp.model.result.FoodTypeResult;
import com.lantavo.mvp.model.result.RestaurantListResult;

import app.contract.RestaurantListModel2;
import app.contract.RestaurantListView;

import java.util.HashMap;

/**
 * 餐厅列表
 */

public class RestaurantListPresenter extends BasePresenter<RestaurantListModel2, RestaurantListView> {
    /**
     * Null until the first getFoods success; after that, loadFoods reuses it and makes no further
     * request for the life of this presenter.
     */
    FoodTypeResult foodTypeResult;
    /**
     * Null until the first getFilterData success; loadFilterData then serves the result from here.
     */
    FilterResult filterResult;
    public RestaurantListPresenter(RestaurantListView rootView) {
        super(rootView);
    }
    @Override
    public RestaurantListModel2 createModel() {
        return new RestaurantListModel();
    }

    /**
     * After the first success, later calls show the cached result even if airportCode differs.
     */
    public void loadFoods(String airportCode){
        // A request still in flight leaves the field null, so a second call made before it returns
        // starts another request.
        if(foodTypeResult != null){
            mRootView.showFoodTypes(foodTypeResult);
        }else {
            mModel.getFoods(airportCode).compose(RxUtils.bindToLifecycle(mRootView)).subscribe(new ProgressSubscriber<FoodTypeResult>(mRootView.getActivity()) {
                @Override
                public void onNext(FoodTypeResult result) {
                    super.onNext(result);
                    foodTypeResult = result;
                    mRootView.showFoodTypes(result);
                }
            });
        }
    }

    public void loadList(String airportCode,boolean loadProgress){
        // With loadProgress false, null is passed in place of the view's progress dialog.
        mModel.getList(airportCode).compose(RxUtils.bindToLifecycle(mRootView)).subscribe(new ProgressSubscriber<RestaurantListResult>(mRootView.getActivity(),loadProgress ? mRootView.getProgressDialog() : null) {
            @Override
            public void onNext(RestaurantListResult result) {
                super.onNext(result);
                mRootView.showRestaurantList(result);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // hideLoading runs both here and in onError, so however the stream ends, the view
                // leaves its loading state.
                mRootView.hideLoading();
            }

            @Override
            public void onError(ApiException ex) {
                super.onError(ex);
                mRootView.hideLoading();
            }
        });
    }

    public void loadFilteredList(String cityCode, HashMap<String, Object> params,boolean loadProgress){
        // params goes to the model with cityCode rather than an airport code; the result is shown
        // through the same showRestaurantList as loadList.
        mModel.getFilterList(cityCode,params).compose(RxUtils.bindToLifecycle(mRootView)).subscribe(new ProgressSubscriber<RestaurantListResult>(mRootView.getActivity(),loadProgress ? mRootView.getProgressDialog() : null) {
            @Override
            public void onNext(RestaurantListResult result) {
                super.onNext(result);
                mRootView.showRestaurantList(result);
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

    public void loadFilterData(String airportCode){
        // Like loadFoods, this caches the first filter result whatever the later airportCode.
        if(filterResult != null){
            mRootView.showFilter(filterResult);
        } else {
            mModel.getFilterData(airportCode).compose(RxUtils.bindToLifecycle(mRootView)).subscribe(new ProgressSubscriber<FilterResult>(mRootView.getActivity()) {
                @Override
                public void onNext(FilterResult result) {
                    super.onNext(result);
                    // The cache is filled before the view is told, so a call made from within
                    // showFilter already sees the cached result.
                    filterResult = result;
                    mRootView.showFilter(result);
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
