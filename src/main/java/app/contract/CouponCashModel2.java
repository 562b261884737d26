/*
 * Fetches a CouponCashResult as an Observable for an airport code and a status string.
 */
package app.contract;

import com.lantavo.arms.mvp.IModel;
import com.lantavo.mvp.model.result.CouponCashResult;

import io.reactivex.Observable;

public interface CouponCashModel2 extends IModel {
    Observable<CouponCashResult> getList(String airportCode, String status);

}
