/*
 * Declares the restaurant list calls for one airport code, each returning an RxJava Observable: a
 * plain list, food types, filter data, and a filtered list built from a params map.
 */
package app.contract;

import com.lantavo.arms.mvp.IModel;
import com.lantavo.mvp.model.result.FilterResult;
import com.lantavo.mvp.model.result.FoodTypeResult;
import com.lantavo.mvp.model.result.RestaurantListResult;

import io.reactivex.Observable;

import java.util.HashMap;

public interface RestaurantListModel2 extends IModel {
    Observable<RestaurantListResult> getList(String airportCode);

    Observable<FoodTypeResult> getFoods(String airportCode);

    Observable<RestaurantListResult> getFilterList(String airportCode, HashMap<String, Object> params);

    Observable<FilterResult> getFilterData(String airportCode);
}
