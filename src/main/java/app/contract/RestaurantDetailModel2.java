/*
 * Declares the restaurant detail calls keyed by code, each returning an RxJava Observable: detail,
 * share count and share list, and adding, cancelling and looking up a favourite.
 */
package app.contract;

import com.lantavo.arms.mvp.IModel;
import com.lantavo.mvp.model.result.RestaurantDetailResult;
import com.lantavo.mvp.model.result.ShareCountResult;
import com.lantavo.mvp.model.result.ShareListResult;

import io.reactivex.Observable;

public interface RestaurantDetailModel2 extends IModel {
    Observable<RestaurantDetailResult> getDetail(String code);

    Observable<ShareCountResult> getShareNum(String code, String airportCode);

    /**
     * airportCode and pmCode go as strings, not numbers.
     */
    Observable<ShareListResult> getShare(String code, String airportCode, String pmCode);

    Observable<Object> addFavour(String code);

    /**
     * Takes the favour id rather than the code that the other calls use.
     */
    Observable<Object> cancelFavour(String favourId);

    Observable<Object> getFavour(String code);
}
