/*
 * One request, cancelAttendFlight, that takes the whole FlightBean and returns an untyped
 * Observable.
 */
package app.contract;

import com.lantavo.arms.mvp.IModel;
import com.lantavo.mvp.model.bean.FlightBean;

import io.reactivex.Observable;

public interface FlightModel2 extends IModel {
    Observable<Object> cancelAttendFlight(FlightBean flightBean);
}
