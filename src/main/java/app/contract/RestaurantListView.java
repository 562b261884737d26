/*
 * Screen callbacks that match the restaurant list calls: a list result, food types and filter
 * data, each through its own method.
 */
package app.contract;

import com.lantavo.arms.mvp.IView;
import com.lantavo.mvp.model.result.FilterResult;
import com.lantavo.mvp.model.result.FoodTypeResult;
import com.lantavo.mvp.model.result.RestaurantListResult;

public interface RestaurantListView extends IView {
    void showRestaurantList(RestaurantListResult result);
    void showFoodTypes(FoodTypeResult result);
    void showFilter(FilterResult result);
}
