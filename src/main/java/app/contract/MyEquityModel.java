package app.contract;

import com.lantavo.arms.mvp.IModel;

import io.reactivex.Observable;

/**
 * Equity by airport code, and a paged list whose page is an int.
 */
public interface MyEquityModel extends IModel {
    Observable<Object> getEquity(String airportCode);

    Observable<Object> getMyEquity(String disableStatus, int page);
}
