/*
 * Model contract searching products at an airport by keyword and a type string.
 */
package app.contract;

import com.lantavo.arms.mvp.IModel;
import com.lantavo.mvp.model.result.ProductSearchResult;

import io.reactivex.Observable;

public interface ProductSearchModel2 extends IModel {
    Observable<ProductSearchResult> getData(String airportCode, String keyword, String type);
}
