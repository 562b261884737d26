/*
 * Model contract fetching other services by airport, and cars by airport and vvipCode.
 */
package app.contract;

import com.lantavo.arms.mvp.IModel;

import io.reactivex.Observable;

public interface VipCarModel2 extends IModel {
    Observable<Object> getOtherService(String airportCode);

    Observable<Object> getCars(String airportCode, String vvipCode);
}
