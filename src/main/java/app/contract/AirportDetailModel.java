/*
 * Two Observable requests, an airport list and a detail, each keyed by one coupon number.
 */
package app.contract;

import com.lantavo.arms.mvp.IModel;

import io.reactivex.Observable;

public interface AirportDetailModel extends IModel {
    Observable<Object> getAirportList(String couponNumber);

    Observable<Object> getDetail(String couponNumber);
}
