/*
 * Model contract for shopping: the plain list and the filter options are fetched by airport code,
 * and a filtered list is built from a create string and a business map; both lists return
 * ShoppingListResult.
 */
package app.contract;

import com.lantavo.arms.mvp.IModel;
import com.lantavo.mvp.model.result.FilterResult;
import com.lantavo.mvp.model.result.ShoppingListResult;

import io.reactivex.Observable;

import java.util.HashMap;

public interface ShoppingModel extends IModel {
    Observable<ShoppingListResult> getFilterList(String create, HashMap<String, Object> business);

    Observable<FilterResult> getFilterData(String airportCode);

    Observable<ShoppingListResult> getList(String airportCode);
}
