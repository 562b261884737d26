/*
 * Supplies the home screen's data sections, each fetched by its own request. Banner, entrance,
 * lounge, restaurant, shop and travel content are all keyed by the same airportCode parameter. The
 * itinerary call takes no arguments. Every method creates a request for a fixed path, adds its
 * parameters and returns the Observable from execute, typed to that section's result class. The
 * methods do not depend on each other and share no state, so callers may run them in any order or
 * at the same time.
 */
package com.lantavo.mvp.model;

import com.lantavo.app.api.ApiRequestFactory;
import com.lantavo.arms.http.request.RxRequest;
import com.lantavo.arms.mvp.BaseModel;
import com.lantavo.mvp.model.result.HomeBannerResult;
import com.lantavo.mvp.model.result.HomeItineraryResult;
import com.lantavo.mvp.model.result.HomeLoungeResult;
import com.lantavo.mvp.model.result.HomeProductResult;
import com.lantavo.mvp.model.result.HomeRestaurantResult;
import com.lantavo.mvp.model.result.HomeShopResult;
import com.lantavo.mvp.model.result.HomeTravelResult;

import app.contract.HomeModel2;

import io.reactivex.Observable;

public class HomeModel extends BaseModel implements HomeModel2 {

    @Override
    public Observable<HomeBannerResult> getBanner(String airportCode) {
        RxRequest request = ApiRequestFactory.create("/VirtualCard-v7/index/getBanner");
        request.addParam("airportCode", airportCode);
        return request.execute(HomeBannerResult.class);
    }

    @Override
    public Observable<HomeProductResult> getEntrance(String airportCode) {
        // This section's result is typed as HomeProductResult, although the path is getEntrance.
        RxRequest request = ApiRequestFactory.create("/VirtualCard-v7/index/getEntrance");
        request.addParam("airportCode", airportCode);
        return request.execute(HomeProductResult.class);
    }

    @Override
    public Observable<HomeItineraryResult> getItinerary() {
        // Unlike the other home sections, this request carries no airportCode or other parameter.
        RxRequest request = ApiRequestFactory.create("/VirtualCard-v7/index/getLimousineListsTip");
        return request.execute(HomeItineraryResult.class);
    }

    @Override
    public Observable<HomeLoungeResult> getLounge(String airportCode) {
        RxRequest request = ApiRequestFactory.create("/VirtualCard-v7/index/loungeList");
        request.addParam("airportCode", airportCode);
        return request.execute(HomeLoungeResult.class);
    }

    @Override
    public Observable<HomeRestaurantResult> getRestaurant(String airportCode) {
        RxRequest request = ApiRequestFactory.create("/VirtualCard-v7/index/restaurantList");
        request.addParam("airportCode", airportCode);
        return request.execute(HomeRestaurantResult.class);
    }

    /**
     * Same shape as the other airport-keyed sections, typed to HomeShopResult.
     */
    public Observable<HomeShopResult> getShop(String airportCode) {
        RxRequest request = ApiRequestFactory.create("/VirtualCard-v7/index/shopList");
        request.addParam("airportCode", airportCode);
        return request.execute(HomeShopResult.class);
    }

    public Observable<HomeTravelResult> getTravel(String airportCode) {
        // The travel section is read from an institute path rather than an index path, and is
        // still keyed by airportCode.
        RxRequest request = ApiRequestFactory.create("/VirtualCard-v7/institute/index");
        request.addParam("airportCode", airportCode);
        return request.execute(HomeTravelResult.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
