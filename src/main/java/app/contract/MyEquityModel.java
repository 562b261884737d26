package app.contract;

import com.lantavo.arms.mvp.IModel;

import io.reactivex.Observable;

/**
 * Equity by phone, and a paged list whose size is an int.
 */
public interface MyEquityModel extends IModel {
    Observable<Object> getEquity(String phone);

    Observable<Object> getMyEquity(String page, int size);
}
