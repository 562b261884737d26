/*
 * Model contract for home-screen data: lounges, restaurants, banner and entrance products are each
 * fetched by airport code, while the itinerary takes no airport at all.
 */
package app.contract;

import com.lantavo.arms.mvp.IModel;
import com.lantavo.mvp.model.result.HomeBannerResult;
import com.lantavo.mvp.model.result.HomeItineraryResult;
import com.lantavo.mvp.model.result.HomeLoungeResult;
import com.lantavo.mvp.model.result.HomeProductResult;
import com.lantavo.mvp.model.result.HomeRestaurantResult;

import io.reactivex.Observable;

public interface HomeModel2 extends IModel {
    Observable<HomeLoungeResult> getLounge(String airportCode);

    Observable<HomeRestaurantResult> getRestaurant(String airportCode);

    Observable<HomeBannerResult> getBanner(String airportCode);

    /**
     * Entrance data comes back as HomeProductResult, the same type that HomeView.showProducts
     * takes.
     */
    Observable<HomeProductResult> getEntrance(String airportCode);

    Observable<HomeItineraryResult> getItinerary();
}
